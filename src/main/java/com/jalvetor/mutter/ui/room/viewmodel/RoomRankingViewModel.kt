/*
 * Turns each ranking tab's request into a repository fetch that the screen observes as LiveData.
 * Each request method stores a request object in a private MutableLiveData, and switchMap reacts
 * to every new value by starting that repository flow and exposing its result through the matching
 * public LiveData. The listType fields are read inside the switchMap lambdas when they run, so
 * callers set the matching field before requesting. gameRankRoomShow and fetchSfRankList skip this
 * route and return a fresh LiveData on each call.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.follow.repository.RoomRankingRepository
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.GameRankShowInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingRGuardResponse
import com.jalvetor.mutter.ui.room.bean.RoomRankingRoomResponse
import com.jalvetor.mutter.ui.room.bean.RoomRankingRoomStreamResponse
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomRankingViewModel : ViewModel() {
    /**
     * Each of these ListType fields becomes the fifth argument of getRankingList, or the third of
     * getRankingRoomStreamList, for its tab. The lambda reads it at run time, so a change reaches
     * the next request and leaves loaded data as it was.
     */
    var liveListType = 0
    var sendListType = 0
    var receiveListType = 0
    var streamListType = 0
    var isRankReady = false
    var dailyListMyRank = 0

    var totalListType = 0

    var dailyListType = 0

    var weekListType = 0

    var giftListMyRank = 0

    var charmListMyRank = 0

    var giftListType = 0

    var charmListType = 0

    var onlineListMyRank = 0

    var liveListMyRank = 0
    var sendListMyRank = 0
    var receiveListMyRank = 0

    var onlineListType = 0
    /** My place on the week list (myRank), 0 when not on it. */
    var weekListMyRank = 0

    /**
     * Request holders that the switchMap chains below watch. They are set with value, which
     * LiveData requires on the main thread. Each set starts a new fetch, even with identical
     * arguments, and the previous source is dropped.
     */
    private val dailyRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val weekRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val totalRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val sfRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    /**
     * The guard tab carries a target user id and no type or listType, so it uses its own request
     * class.
     */
    private val guardRankRequest = MutableLiveData<RoomRankingRGuardResponse>()
    private val giftRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val charmRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val liveRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val onlineRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val receiveRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val sendRankRequest = MutableLiveData<RoomRankingRoomResponse>()
    /**
     * The stream request carries only room id and type, and the list type comes from
     * streamListType.
     */
    private val streamRankRequest = MutableLiveData<RoomRankingRoomStreamResponse>()

    private val rankRepository = RoomRankingRepository()

    /**
     * A new request swaps in a fresh repository flow converted to LiveData. Results of the
     * replaced flow stop reaching observers.
     */
    val dailyRankInfo: LiveData<RoomRankingInfo?> = dailyRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, dailyListType).asLiveData()
    }

    val weekRankInfo: LiveData<RoomRankingInfo?> = weekRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, weekListType).asLiveData()
    }

    val totalRankInfo: LiveData<RoomRankingInfo?> = totalRankRequest.switchMap {
        // The total list always passes 0 here, so totalListType has no effect on this fetch.
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, 0).asLiveData()
    }

    private val sfRankList: LiveData<List<RankingListSfBean>?> = sfRankRequest.switchMap {
        rankRepository.getRankingListAll(it.roomId, it.roomType, it.type).asLiveData()
    }

    /**
     * The guard list takes toUserId from the request and returns a list rather than a
     * RoomRankingInfo.
     */
    val guardRankList: LiveData<List<RadioGuardRankInfo>?> = guardRankRequest.switchMap {
        rankRepository.getRankingListGuard(it.roomId, it.roomType, it.toUserId).asLiveData()
    }

    val giftRankInfo: LiveData<RoomRankingInfo?> = giftRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, giftListType).asLiveData()
    }

    val charmRankInfo: LiveData<RoomRankingInfo?> = charmRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, charmListType).asLiveData()
    }

    val onlineRankInfo: LiveData<RoomRankingInfo?> = onlineRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, onlineListType).asLiveData()
    }

    val liveRankInfo: LiveData<RoomRankingInfo?> = liveRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, liveListType).asLiveData()
    }

    val sendRankInfo: LiveData<RoomRankingInfo?> = sendRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, sendListType).asLiveData()
    }

    val receiveRankInfo: LiveData<RoomRankingInfo?> = receiveRankRequest.switchMap {
        rankRepository.getRankingList(it.roomId, it.roomType, it.type, it.listType, receiveListType).asLiveData()
    }

    /**
     * Room stream list, filtered by streamListType as read when this lambda runs.
     */
    val streamRankList: LiveData<List<RoomStreamInfo>?> = streamRankRequest.switchMap {
        rankRepository.getRankingRoomStreamList(it.roomId, it.roomType, streamListType).asLiveData()
    }

    /**
     * Every requestXxxRank method follows this pattern: it wraps its arguments in a request and
     * hands it to the matching switchMap. It returns nothing, and results arrive through the
     * paired LiveData. For example, requestOnlineRank(5, roomType, 1, 2) with onlineListType = 3
     * fetches getRankingList(5, roomType, 1, 2, 3).
     */
    fun requestOnlineRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        onlineRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestSendRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        sendRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestLiveRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        liveRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestReceiveRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        receiveRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    /**
     * Only the guard request targets a user, so toUserId selects whose guard ranking is loaded.
     */
    fun requestGuardRank(
        roomId: Int,
        roomType: String,
        toUserId: String
    ) {
        guardRankRequest.value = RoomRankingRGuardResponse(roomId, roomType, toUserId)
    }

    /**
     * The host URL is resolved on every call, and the fetch runs on the IO dispatcher. Success
     * emits the payload's dataInfo, which may itself be null, and failure emits null, so observers
     * get a value either way. Each call builds a new LiveData, and the fetch starts once it is
     * observed.
     */
    fun gameRankRoomShow(roomId: String) = flow<GameRankShowInfo?> {
        val url = UrlUtils.getHostUrl("game_rank_room_show")
        val response = HttpManager.getInstance().mapApiService.fetchGameRankShow(url, roomId)
        response.suspendOnSuccess {
            emit(data?.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Unlike the tab requests, this fetches directly and returns a new LiveData per call, so each
     * returned instance runs its own request when observed.
     */
    fun fetchSfRankList(
        roomId: Int,
        roomType: String,
        type: Int
    ): LiveData<List<RankingListSfBean>?> = rankRepository.getRankingListAll(roomId, roomType, type).asLiveData()

    fun requestDailyRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        dailyRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestGiftRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        giftRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    /**
     * This request has no listType parameter, so set streamListType first.
     */
    fun requestStreamRank(
        roomId: Int,
        roomType: String
    ) {
        streamRankRequest.value = RoomRankingRoomStreamResponse(roomId, roomType)
    }

    /**
     * The week list uses weekListType as the list type passed to getRankingList.
     */
    fun requestWeekRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        weekRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestCharmRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        charmRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    /**
     * listType is stored in the request and passed as the fourth argument, while the fifth
     * argument stays fixed at 0.
     */
    fun requestTotalRank(
        roomId: Int,
        roomType: String,
        type: Int,
        listType: Int
    ) {
        totalRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }
}
