/*
 * Exposes a paged feed of dynamics for one topic, plus in-place edits to the loaded items. The
 * feed runs from setQueryResult through queryTrigger, where switchMap starts a repository query
 * for the current topicId; the repository's callbacks report the outcome to resultLiveData and
 * errorFlag. The update methods change the items already held in listData and then post
 * operationResult, so the view knows whether to redraw. setTopicId must be called before
 * setQueryResult, because the topic id is read only when a query starts.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.dynamic.presenter.SquareRepository
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * listData.value is filled only while an observer is active, so every lookup and update here does
 * nothing until the feed has been observed and has emitted a list.
 */
class SquareTopicViewModel : ViewModel() {
    private val repository = SquareRepository()
    /**
     * Holds the refresh flag, the items already shown and the request sign, in that order, for the
     * next query.
     */
    private val queryTrigger = MutableLiveData<Triple<Boolean, List<DynamicInfoBean>?, String?>>()

    private val operationResult = MutableLiveData<Boolean>(false)
    private val errorFlag = MutableLiveData(false)

    /**
     * The lambda refers to resultLiveData, which is set up later in construction; it only runs
     * after the trigger gets a value, so the field exists by then. Each new trigger swaps in a
     * fresh query source and drops the previous one.
     */
    private val listData: LiveData<List<DynamicInfoBean>> = queryTrigger.switchMap {
        repository.queryRecommendByTabId(
            tabId = topicId, isRefresh = it.first, data = it.second, sign = it.third,
            onSuccess = { success -> resultLiveData.postValue(success to true) },
            onError = { success ->
                errorFlag.postValue(true)
                resultLiveData.postValue(success to false)
            }
        ).asLiveData()
    }

    private var topicId = 0

    private val positionLiveData = MutableLiveData<Int>()
    /**
     * The first value is the flag passed back by the repository and the second is true from
     * onSuccess or false from onError.
     */
    private val resultLiveData = MutableLiveData<Pair<Boolean, Boolean>>()

    fun setTopicId(topicId: Int) {
        this.topicId = topicId
    }

    fun getOperationResult(): MutableLiveData<Boolean> {
        return operationResult
    }

    fun getErrorFlag(): MutableLiveData<Boolean> {
        return errorFlag
    }

    fun getListData(): LiveData<List<DynamicInfoBean>> {
        return listData
    }

    fun getTopicId(): Int {
        return topicId
    }

    fun getPosition(): MutableLiveData<Int> {
        return positionLiveData
    }

    fun getResultLiveData(): MutableLiveData<Pair<Boolean, Boolean>> {
        return resultLiveData
    }

    /**
     * Matches the event's bean with equals. When no list has loaded yet, null is posted; when the
     * bean is not found, nothing is posted.
     */
    fun updatePlayingPosition(event: PlayVoiceEvent) {
        val listData = listData.value
        var position: Int? = null
        if (listData != null) {
            position = listData.indexOfFirst { it == event.bean }
        }
        if (position == null || position != -1) {
            positionLiveData.postValue(position)
        }
    }

    /**
     * Only items whose like state or counts differ from the event are touched. For example, an
     * item with likeCount 3 gets an event with likeCount 3 and the same state and comment count,
     * so it is skipped and false is posted.
     */
    fun applyDynamicUpdate(event: UpdateDynamicEvent) {
        var isChange = false
        listData.value?.filter {
            it.content?.id == event.contentId &&
                    (it.isLiked != event.isLike || it.content.commentCount != event.commentCount || it.content.likeCount != event.likeCount)
        }?.forEach {
            it.isLiked = event.isLike
            it.content.apply {
                likeCount = event.likeCount
                commentCount = event.commentCount
            }
            isChange = true
        }
        operationResult.postValue(isChange)
    }

    /**
     * Items that are already followed are skipped, so a repeated call posts false.
     */
    fun markFollowed(contentId: Int) {
        var isChange = false
        listData.value?.filter { it.content != null && !it.isFollowed && it.content.id == contentId }
            ?.forEach {
                it.isFollowed = true
                isChange = true
            }
        operationResult.postValue(isChange)
    }

    /**
     * Changes the count relative to its current value and does not check the old state. A
     * likeState of 1 turns 5 into 6, and any other value turns 5 into 4, so repeating a call keeps
     * shifting the count.
     */
    fun updateLike(contentId: Int, likeState: Int) {
        var isChange = false
        listData.value?.filter { it.content?.id == contentId }?.forEach {
            it.isLiked = likeState == 1
            it.content.apply {
                if (likeState == 1) {
                    ++this.likeCount
                } else {
                    --this.likeCount
                }
            }
            isChange = true
        }
        operationResult.postValue(isChange)
    }

    /**
     * Returns a new LiveData on each call. With a null userId that LiveData never emits; otherwise
     * it receives the response body, or null after the error toast.
     */
    fun followUser(userId: String?): MutableLiveData<BaseBean<Any>> {
        val observerData = MutableLiveData<BaseBean<Any>>()
        userId ?: return observerData
        val url = UrlUtils.getHostUrl("follow_apply_add")
        viewModelScope.launch(Dispatchers.IO) {
            val http = HttpManager.getInstance().mapApiService.fetchMsgExtern(
                url,
                userId.toInt(),
                RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
            ).onInValid {
                exception.message?.let { msg -> ToastUtils.showShortFormatted(msg) }
            }
            observerData.postValue(http.getOrNull())
        }
        return observerData
    }

    /**
     * Uses setValue, so the caller must be on the main thread.
     */
    fun setQueryResult(isRefresh: Boolean, currentList: List<DynamicInfoBean>?, requestId: String?) {
        queryTrigger.value = Triple(isRefresh, currentList, requestId)
    }
}
