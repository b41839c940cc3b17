/*
 * Drives a recommended feed: publishResult builds a request from a refresh flag, an existing list
 * and comma-joined ids, and pushes it into a private trigger that switchMap turns into a fresh
 * repository query exposed as dynamicList. The query's callbacks post tab position, follow and
 * loading flags, and add each page's content ids to loadedIds, which later publishResult calls
 * fold into their id string. Side fetches for games, hot rooms and an activity flag run on the IO
 * dispatcher. The like and follow mutators edit items of the current list in place and then post
 * updateState, since the list reference itself does not change.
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
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.FindGameBean
import com.jalvetor.mutter.ui.dynamic.bean.FindHotRoomBean
import com.jalvetor.mutter.ui.dynamic.bean.HomeActivityRedBean
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SquareRecommendViewModel: ViewModel() {
    private val repository = SquareRepository()
    /**
     * Holds the refresh flag, the list passed in and the merged id string; each new value starts a
     * new repository query.
     */
    private val switchTrigger = MutableLiveData<Triple<Boolean, List<DynamicInfoBean>?, String>>()
    val tabIndex = MutableLiveData(0)
    val updateState = MutableLiveData(false)
    val selectedPosition = MutableLiveData<Int>()
    val loadingState = MutableLiveData(false)
    val friendRelationship = MutableLiveData<FriendRelationshipInfo>()
    val hotRooms = MutableLiveData<List<FindHotRoomBean>?>()
    val gameList = MutableLiveData<List<FindGameBean>?>()
    val followState = MutableLiveData<Pair<Boolean,Boolean>>()
    /**
     * Comma-joined content ids from every successful page, e.g. "1,2" becomes "1,2,3" after a page
     * holding content 3.
     */
    private var loadedIds = ""
    /**
     * switchMap observes only the query for the latest trigger value; earlier queries stop feeding
     * dynamicList.
     */
    val dynamicList = switchTrigger.switchMap { (isFresh, dataList, userIds) ->
        repository.queryRecommend(
            isRefresh = isFresh,
            data = dataList,
            sign = userIds, // 可以在请求中使用它
            onSuccess = { position, isRefresh ->
                if(isFresh){
                    // The tab position is only posted for refresh requests, not for appended
                    // pages.
                    tabIndex.postValue(position)
                }

                followState.postValue(Pair(isRefresh,true))
            },
            onError = {
                loadingState.postValue(true)
                followState.postValue(Pair(it,false))
            },
            onSuccessResult = { list ->
                val contentIds = list?.mapNotNull { it.content?.id?.toString() }?.joinToString(",")

                if (!contentIds.isNullOrEmpty()) {
                    // A page with no ids leaves loadedIds untouched; otherwise ids are appended
                    // after a comma, or assigned directly when it is empty.
                    loadedIds = if (loadedIds.isNotEmpty()) {
                        "$loadedIds,$contentIds"  // 已有数据，追加并加逗号
                    } else {
                        contentIds  // 初次加载，直接赋值
                    }
                }
            }
        ).asLiveData()
    }

     /**
      * Each call returns its own LiveData; with a null id it is returned without ever receiving a
      * value.
      */
     fun followUser(friendId: String?): MutableLiveData<BaseBean<Any>?>{
        val liveData = MutableLiveData<BaseBean<Any>?>()
         if(friendId == null) return liveData
        val finUrl = UrlUtils.getHostUrl("follow_apply_add") // api
        viewModelScope.launch(Dispatchers.IO) {
            val response: BaseBean<Any>? = HttpManager.instance.mapApiService.fetchMsgExtern(finUrl, friendId.toInt(), RoomApiRequests.getExternString(
                UserInfo.BuildSelf())).onInValid {
                // On an invalid result, the exception message, if any, is shown as a toast.
                exception.message?.let { message -> ToastUtils.showShortFormatted(message) }
            }.getOrNull()
            liveData.postValue(response)
        }
         return liveData
    }
    // 游戏列表
    fun getGameList() {
        val url = UrlUtils.getHostUrl("getHomeGame")
        viewModelScope.launch(Dispatchers.IO) {
            // Every outcome posts to gameList; error and invalid results post null so observers
            // can clear their view.
            HttpManager.instance.mapApiService.fetchFindGames(url)
                .suspendOnSuccess {  gameList.postValue(this.data?.dataInfo) }
                .suspendOnError { gameList.postValue(null) }
                .suspendOnInValid { gameList.postValue(null) }
        }
    }

    fun getHomeActivityRed(): LiveData<HomeActivityRedBean?>{
        val url = UrlUtils.getHostUrl("index_activity_has_red")
        // The flow is cold and runs only once the returned LiveData gains an active observer;
        // success emits the payload and any failure emits null.
        return flow {
            HttpManager.instance.mapApiService.fetchHomeActivityRed(url)
                .suspendOnSuccess {
                    emit(data?.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }
            .flowOn(Dispatchers.IO)
            .asLiveData()
    }

    // 热门房间
    fun getHotRoomList() {
        val url = UrlUtils.getHostUrl("list_recommend_rooms")
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.instance.mapApiService.fetchFindHotRooms(url)
                .suspendOnSuccess { hotRooms.postValue(this.data?.dataInfo) }
                .suspendOnError { hotRooms.postValue(null) }
                .suspendOnInValid { hotRooms.postValue(null) }
        }
    }

    // 关注
    fun updateFollowState(friendId: Int) {
        var hasUpdate = false
        // The filter skips items already followed, so hasUpdate is true only when at least one
        // item actually changed.
        dynamicList.value?.filter { bean ->
            bean.content != null && !bean.isFollowed && bean.content.id == friendId
        }?.forEach{
            it.isFollowed = true
            hasUpdate = true
        }
        updateState.postValue(hasUpdate)// 更新状态
    }
    // 点赞
    fun updateLikeState(id: Int, state: Int) {
        var hasUpdate = false
        dynamicList.value?.filter { it.content != null && it.content.id == id }
            ?.forEach{
                it.isLiked = state == 1
                // With state 1 a count of 5 becomes 6; any other state turns 5 into 4.
                it.content.likeCount = if (state == 1) it.content.likeCount + 1 else it.content.likeCount - 1
                hasUpdate = true
            }
        updateState.postValue(hasUpdate)
    }
    // 动态点赞、评论
    fun onUpdateDynamic(event: UpdateDynamicEvent) {
        var hasUpdate = false
        // Counts are replaced outright with the event's values rather than adjusted.
        dynamicList.value?.filter { it.content != null && it.content.id == event.contentId }
            ?.forEach{
                it.isLiked = event.isLike
                it.content.likeCount = event.likeCount
                it.content.commentCount = event.commentCount
                hasUpdate = true
            }
        updateState.postValue(hasUpdate)
    }

    // 声音播放状态变化
    fun onPlayVoice(event: PlayVoiceEvent) {
        // Matching uses the beans' equals, and indexOfFirst yields -1 when no item matches.
        val index = dynamicList.value?.indexOfFirst { it == event.bean }
        if (index != -1) {
            selectedPosition.postValue(index)
        }
    }
    fun publishResult(isFresh: Boolean, dataList: List<DynamicInfoBean>?, userIds: String?) {
        // Request ids go first: "7" with loaded "1,2" gives "7,1,2"; empty or null ids give "1,2";
        // with nothing loaded, the ids are used as is, or "" for null.
        var mergedIds: String = userIds ?: ""
        if (!userIds.isNullOrEmpty()) {
            if (loadedIds.isNotEmpty()) {
                mergedIds = "$userIds,$loadedIds"
            }
        } else {
            mergedIds = loadedIds
        }
        // Assigning value rather than posting applies the trigger at once, so this must be called
        // on the main thread.
        switchTrigger.value = Triple(isFresh, dataList, mergedIds)
    }
}
