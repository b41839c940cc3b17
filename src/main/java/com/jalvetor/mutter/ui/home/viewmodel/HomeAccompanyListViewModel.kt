/*
 * Loads a paged list of accompany entries, 20 at a time, for a game. refreshAccompanyList fetches
 * page 0 into refreshList, and moreAccompanyList advances pageIndex and fetches that page into
 * moreList. Requests run on the IO dispatcher, an invalid result shows a toast, and a missing body
 * is posted as null so observers can end their loading state.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeAccompanyListViewModel : ViewModel() {
    val refreshList = MutableLiveData<List<Accompany>>()
    val moreList = MutableLiveData<List<Accompany>>()
    var pageIndex = 0
        private set

    fun moreAccompanyList(gameId: String?) {
        pageIndex++
        val page = pageIndex
        val url = UrlUtils.getHostUrl("get_accompany_list")
        viewModelScope.launch(Dispatchers.IO) {
            val body = HttpManager.getInstance().mapApiService
                .fetchAccompanyList(url, gameId, page, 20)
                .onInValid {
                    exception.errorMessage?.let { msg -> ToastUtils.showShortFormatted(msg) }
                }
                .getOrNull()
            if (body != null) moreList.postValue(body.dataInfo)
            else {
                // The page counter is rolled back on the main thread only if nothing changed it
                // since this request. For example, with loads for pages 2 and 3 both in flight, a
                // failed page 2 leaves pageIndex at 3.
                launch(Dispatchers.Main) { if (pageIndex == page) pageIndex = page - 1 }
                moreList.postValue(null)
            }
        }
    }

    fun refreshAccompanyList(gameId: String?) {
        pageIndex = 0
        val page = pageIndex
        val url = UrlUtils.getHostUrl("get_accompany_list")
        viewModelScope.launch(Dispatchers.IO) {
            val body = HttpManager.getInstance().mapApiService
                .fetchAccompanyList(url, gameId, page, 20)
                .onInValid {
                    exception.errorMessage?.let { msg -> ToastUtils.showShortFormatted(msg) }
                }
                .getOrNull()
            if (body != null) refreshList.postValue(body.dataInfo)
            else refreshList.postValue(null)
        }
    }
}
