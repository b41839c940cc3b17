/*
 * Backs a feed of dynamic posts. Two trigger LiveData, for paging and for refresh, are
 * switch-mapped onto repository flows, so each new trigger value replaces the query being
 * observed. The repository callbacks report through the shared status LiveData loadFailed,
 * loadState and followUpdated. The mutator methods edit the beans held in dynamicList in place,
 * then post itemsChanged so observers redraw. The follow and barrage calls each return their own
 * LiveData per call.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.dynamic.presenter.SquareRepository
import com.jalvetor.mutter.manager.DynamicNewsManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.dynamic.bean.DebutDynamicRequestInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicBarrageGuideBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SquareDynamicViewModel : ViewModel() {

    private val repository = SquareRepository()

    /**
     * The Triple is hasMore, the current list and the page number, destructured in that order in
     * pageResult.
     */
    private val pageTrigger = MutableLiveData<Triple<Boolean, List<DynamicInfoBean>?, Int>>()
    private val refreshTrigger = MutableLiveData<DebutDynamicRequestInfo>()

    /**
     * On success loadState gets (refreshed, true), and on error (isHttpSuc, false). Only this
     * paged query clears the friend dynamic news count on success.
     */
    val pageResult: LiveData<Pair<Boolean, List<DynamicInfoBean>>> = pageTrigger.switchMap { (hasMore, list, page) ->
        repository.queryDynamic(
            hasMore, list, page,
            onSuccess = { failed, refreshed ->
                DynamicNewsManager.getInstance().clearFriendDynamicNews()
                loadFailed.postValue(failed)
                loadState.postValue(refreshed to true)
            },
            onError = { isHttpSuc ->
                followUpdated.postValue(true)
                loadState.postValue(isHttpSuc to false)
            }
        ).asLiveData()
    }

    /**
     * Unpacks info.pair back into hasMore and list, in the argument order queryDebutDynamic
     * expects.
     */
    val refreshResult: LiveData<Pair<Boolean, List<DynamicInfoBean>?>> = refreshTrigger.switchMap { info ->
        repository.queryDebutDynamic(
            info.pair.first, info.pageNum, info.ids, info.pair.second,
            onSuccess = { failed, refreshed ->
                loadFailed.postValue(failed)
                loadState.postValue(refreshed to true)
            },
            onError = { isHttpSuc ->
                followUpdated.postValue(true)
                loadState.postValue(isHttpSuc to false)
            }
        ).asLiveData()
    }

    /**
     * Holds the beans on screen; the mutators below change these objects directly, not copies.
     */
    var dynamicList = MutableLiveData<List<DynamicInfoBean>>()

    val itemsChanged = MutableLiveData(false)
    val loadFailed = MutableLiveData(false)
    val followUpdated = MutableLiveData(false)
    val playingIndex = MutableLiveData<Int?>()
    val loadState = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * A fresh LiveData is made on each call; with a null userId nothing is launched and it never
     * gets a value. The id must be a numeric string because it is converted with toInt.
     */
    fun followUser(userId: String?) = MutableLiveData<BaseBean<Any>>().also { result ->
        userId?.let {
            val url = UrlUtils.getHostUrl("follow_apply_add")
            viewModelScope.launch(Dispatchers.IO) {
                HttpManager.getInstance().mapApiService.fetchMsgExtern(
                    url, it.toInt(), RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
                ).onInValid {
                    // A toast is shown only when the exception carries a message.
                    exception.message?.let { msg ->
                        ToastUtils.showShortFormatted(msg)
                    }
                }.getOrNull().also { res ->
                    result.postValue(res as BaseBean<Any>?)
                }
            }
        }
    }

    /**
     * Emits only on success. On an invalid result the toast is the only outcome and the returned
     * LiveData keeps no value. flowOn runs the request on the IO dispatcher.
     */
    fun getBarrageTask(id: Int?): LiveData<DynamicBarrageGuideBean> {
        val url = UrlUtils.getHostUrl("receiveContentExposureTask")
        return flow {
            HttpManager.getInstance().mapApiService.fetchBarrageGuide(url = url, uid = id)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnInValid {
                    exception.message?.let { showToast(it) }
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun markContentFollowed(contentId: Int) {
        var changed = false
        // Only beans not yet followed are touched, so changed stays false when every match is
        // already followed.
        dynamicList.value?.filter {
            it.content != null && !it.isFollowed && it.content?.id == contentId
        }?.forEach { bean ->
            bean.isFollowed = true
            changed = true
        }
        // Posted even when false, so observers can tell nothing changed.
        itemsChanged.postValue(changed)
    }

    fun updateLikeState(contentId: Int, liked: Int) {
        var changed = false
        dynamicList.value?.filter { it.content?.id == contentId }?.forEach { bean ->
            bean.isLiked = liked == 1
            // With likeCount 5, liked 1 gives 6; any other liked value counts as an unlike, giving
            // 4.
            bean.content.likeCount = bean.content.likeCount + if (liked == 1) 1 else -1
            changed = true
        }
        itemsChanged.postValue(changed)
    }

    /**
     * Unlike updateLikeState, this overwrites with the event's absolute counts instead of
     * adjusting them.
     */
    fun applyDynamicUpdate(event: UpdateDynamicEvent) {
        var changed = false
        dynamicList.value?.filter { it.content?.id == event.contentId }?.forEach { bean ->
            bean.isLiked = event.isLike
            bean.content?.likeCount = event.likeCount
            bean.content?.commentCount = event.commentCount
            changed = true
        }
        itemsChanged.postValue(changed)
    }

    fun updatePlayingIndex(event: PlayVoiceEvent) {
        // Skipped only when the bean is not in the list; a missing list still posts null
        val index = dynamicList.value?.indexOfFirst { it == event.bean }
        if (index == null || index != -1) {
            playingIndex.postValue(index)
        }
    }

    fun requestRefresh(hasMore: Boolean, pageNum: Int, ids: String?, list: List<DynamicInfoBean>?) {
        // Setting value directly means this must be called on the main thread.
        refreshTrigger.value = DebutDynamicRequestInfo(pageNum = pageNum, ids = ids, pair = hasMore to list)
    }

    fun requestPage(hasMore: Boolean, list: List<DynamicInfoBean>?, page: Int) {
        // Each call replaces the page query being observed by pageResult.
        pageTrigger.value = Triple(hasMore, list, page)
    }
}
