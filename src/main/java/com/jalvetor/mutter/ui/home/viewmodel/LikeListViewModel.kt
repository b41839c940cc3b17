/*
 * Backs a screen that lists focus targets page by page and lets the user like one. Each request
 * runs in viewModelScope on the IO dispatcher and delivers its result through LiveData via
 * postValue. refresh() resets the page counter and fills refreshList, loadMore() advances it and
 * fills moreList, and like() posts its response to likeResult. An invalid response shows a toast
 * with the exception message.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LikeListViewModel : ViewModel() {


    private var refreshData = MutableLiveData<List<FocusTargetInfo>>()
    private var moreData = MutableLiveData<List<FocusTargetInfo>>()

    /**
     * Set from the latest like() call before its request starts, so it names the most recently
     * liked target.
     */
    var targetId: Int? = null
        private set

    val likeResult = MutableLiveData<BaseBean<Any>?>()

    var page: Int = 0
        private set

    val moreList: MutableLiveData<List<FocusTargetInfo>>
        get() = moreData

    val refreshList: MutableLiveData<List<FocusTargetInfo>>
        get() = refreshData
    fun like(targetId: Int) {
        this.targetId = targetId
        val location = UrlUtils.getHostUrl("like_apply_add")
        viewModelScope.launch(Dispatchers.IO) {

            // The response is posted as it comes from getOrNull, so observers receive null when
            // the call was invalid.
            likeResult.postValue(
                HttpManager.instance.mapApiService
                    .postUidAction(location, targetId)
                    .onInValid {
                        this.exception.message?.let { message -> ToastUtils.showShortFormatted(message) }
                    }
                .getOrNull()
            )
        }
    }


    fun loadMore() {
        // Advanced before the request and rolled back on failure; after refresh() sets page to 0,
        // the first loadMore() asks for page 1.
        val requestPage = ++page
        val location = UrlUtils.getHostUrl("subscribe_list")
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.instance.mapApiService
                .fetchFocusTargetsPage(location,2,2,20, requestPage)
                .onInValid {
                    this.exception.message?.let { message -> ToastUtils.showShortFormatted(message) }
                }
                .getOrNull()
                .let {
                    if (it != null) {
                        moreData.postValue(it.dataInfo)
                    }else{
                        // The rollback runs on Main and applies only if no later loadMore() or
                        // refresh() has changed page. For example, if a request for page 3 fails,
                        // page returns to 2, but after a refresh() has set it to 0 it stays 0.
                        launch(Dispatchers.Main) { if (page == requestPage) page = requestPage - 1 }
                        // A failed load is posted as null, unlike an empty page, which arrives as
                        // a list.
                        moreData.postValue(null)
                    }
                }

        }
    }


    fun refresh() {
        page = 0
        // Refresh always requests page 0, so together with loadMore() the requested pages run 0,
        // 1, 2 and so on.
        val requestPage = page
        val location = UrlUtils.getHostUrl("subscribe_list")
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.instance.mapApiService
                .fetchFocusTargetsPage(location,2,2,20, requestPage)
                .onInValid {
                    this.exception.message?.let { message -> ToastUtils.showShortFormatted(message) }
                }
                .getOrNull()
                .let {
                    if (it != null) {
                        refreshData.postValue(it.dataInfo)
                    }else{
                        refreshData.postValue(null)
                    }
                }

        }

    }
}
