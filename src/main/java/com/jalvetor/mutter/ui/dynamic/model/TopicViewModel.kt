/*
 * Holds the state behind a topic screen's feed of dynamics and exposes it as LiveData. The screen
 * pushes a page request through postDynamics, and the dynamics LiveData turns each request into a
 * repository query. The repository callbacks feed loadingFlag, emptyState and topicInfo. Later
 * actions such as likes, follows and events change the feed's loaded items in place and then post
 * updateChanged, since the list itself is not replaced. The page counter is shared between
 * postDynamics, queryDynamicWork and the hot-recommend query, so calls to them must be kept in
 * order.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.dynamic.presenter.TopicRepository
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.bean.TopicRoomListInfo
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class TopicViewModel : ViewModel() {
    /**
     * The Triple holds the isFirst flag, the list to append to, and a pair of the id and toSquare
     * mode.
     */
    private val pageResult = MutableLiveData<Triple<Boolean, List<DynamicInfoBean>?, Pair<Int?, Int>>>()

    val updateChanged = MutableLiveData(false)
    val loadingFlag = MutableLiveData(false)
    val position = MutableLiveData<Int>()
    /**
     * The lambda reads repository, emptyState and topicInfo, which are declared below it; that
     * works because switchMap only runs the lambda after construction, when a request arrives. A
     * toSquare value of 2 picks the hot-recommend query, which also takes the current page; any
     * other value picks queryDynamic.
     */
    val dynamics = pageResult.switchMap {
        if (it.third.second == 2)
            repository.queryHotRecommend(it.third.first, page, it.first, it.second, { loadingFlag.postValue(it) }, {
                emptyState.postValue(true)
            }, {
                topicInfo.postValue(it)
            })
                .asLiveData()
        else
            repository.queryDynamic(it.third.first, it.first, it.second, { loadingFlag.postValue(it) }, {
                emptyState.postValue(true)
            }, { topicInfo.postValue(it) })
                .asLiveData()
    }
    val emptyState = MutableLiveData(false)
    val topicInfo = MutableLiveData<TopicInfo>()
    /**
     * Only this class writes page. Both postDynamics in mode 2 and queryDynamicWork advance it.
     */
    var page = 1
        private set

    // 关注
    fun followUser(userId: String?): MutableLiveData<BaseBean<Any>?> {
        // Each call returns a new LiveData, so callers observe only their own request. A null
        // userId gives a LiveData that never gets a value. userId must be numeric text, because it
        // is parsed with toInt.
        return MutableLiveData<BaseBean<Any>?>().apply {
            if (userId != null) {
                val url = UrlUtils.getHostUrl("follow_apply_add")
                viewModelScope.launch(Dispatchers.IO) {
                    HttpManager.instance.mapApiService.fetchMsgExtern(
                        url,
                        userId.toInt(),
                        RoomApiRequests.getExternString(
                            UserInfo.BuildSelf()
                        )
                    ).onInValid {
                        exception.message?.let { message ->
                            ToastUtils.showShortFormatted(message)
                        }
                    }.getOrNull().run { this@apply.postValue(this) }
                }
            }
        }
    }

    fun markFollowed(userId : Int) {
        // filter plus map is used for its side effect, and any() reports whether at least one item
        // matched. For example, two unfollowed items with content id 7 are both marked, and
        // changed is true.
        val changed = dynamics.value?.run {
            this.filter {
                it.content != null && !it.isFollowed && it.content.id == userId
            }.map {
                it.isFollowed = true
            }.any()
        } ?: false

        updateChanged.postValue(changed)
    }

    fun updateLiked(dynamicId: Int, likeStatus: Int) {
        val changed = dynamics.value?.run {
            this.filter {
                it.content != null && it.content.id == dynamicId
            }.map {
                it.isLiked = likeStatus == 1
                // For example, a likeCount of 5 with a likeStatus of 0 becomes 4. Any status other
                // than 1 counts as an unlike.
                it.content.likeCount += if (likeStatus == 1) 1 else -1
            }.any()
        } ?: false

        updateChanged.postValue(changed)
    }

    fun onDynamicUpdated(event: UpdateDynamicEvent) {
        val changed = dynamics.value?.run {
            // Only items whose state differs from the event are touched, so repeating the same
            // event posts false.
            this.filter {
                it.content != null
                        && it.content.id == event.contentId
                        && (it.isLiked != event.isLike
                        || it.content.commentCount != event.commentCount
                        || it.content.likeCount != event.likeCount)
            }.map {
                it.isLiked = event.isLike
                it.content.likeCount = event.likeCount
                it.content.commentCount = event.commentCount
            }.any()
        } ?: false

        updateChanged.postValue(changed)
    }

    fun updatePlayPosition(event: PlayVoiceEvent) {
        dynamics.value?.run {
            // indexOf matches by equals. A result of -1 means the bean is not in the feed, and
            // then position stays as it was.
            this.indexOf(event.bean)
        }?.let {
            if (it != -1) position.postValue(it)
        }
    }

    // 点赞
    fun praiseDynamics(
        type: Int,
        contentId: Int,
        action: Int,
        followState: Int,
        position: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.praise(type, contentId, action, followState, position, {})
            val defer = async {
            }
            defer.await()
            GlobalScope.launch {
                val coroutineName = this@launch.coroutineContext[Job]
                delay(11)
            }
        }
    }

    fun queryDynamicWork(userId: Int?, isFirst: Boolean): LiveData<List<DynamicInfoBean>?> {
        // For example, a first call uses page 1, and the next two non-first calls use pages 2 and
        // 3, with 21 items per page.
        if (isFirst) page = 1 else page++
        val url = UrlUtils.getHostUrl("topic_coll_content_list")
        return flow {
            HttpManager.instance.mapApiService.fetchTopicDynamics(url, userId, page, 21)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }.suspendOnFailure {
                    // On failure the flow emits null rather than throwing, so observers must
                    // handle null.
                    emit(null)
                }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    fun postDynamics(
        isFirst: Boolean,
        list: List<DynamicInfoBean>?,
        id: Int?,
        toSquare: Int
    ) {
        // Only mode 2 reads page, so other modes leave the counter alone.
        if (toSquare == 2) {
            if (isFirst) page = 1 else page++
        }
        // This uses setValue, so the call must come from the main thread.
        pageResult.value = Triple(isFirst, list, id to toSquare)
    }

    fun topicRecommendRoomList(topicId: String): LiveData<TopicRoomListInfo?> {
        val url = UrlUtils.getHostUrl("topic_recommend_room_list")
        // Each call starts a new one-shot request, and it emits null on failure.
        return flow {
            HttpManager.instance.mapApiService.fetchTopicRooms(url, topicId).suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }
            .flowOn(Dispatchers.IO).asLiveData()
    }

    private val repository = TopicRepository()
}
