/*
 * Wraps four room-ranking requests as cold Kotlin flows that run on the IO dispatcher. Each
 * function returns a flow that, when collected, gets the API service from HttpManager, passes one
 * of the endpoint keys held by this class, and emits from the result's success or failure
 * callback. No request is made until a collector subscribes, and each new collection sends the
 * request again. The endpoint keys are the only state the functions share.
 */
package com.jalvetor.mutter.follow.repository

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Each flow emits the response's dataInfo on success, or null when the request fails.
class RoomRankingRepository {

    /**
     * These keys are resolved once, when the repository is created, and every later request reuses
     * them.
     */
    private val voiceConsumeRank2Key = UrlUtils.getHostUrl("voice_consume_rank2")
    private val voiceConsumeRankKey = UrlUtils.getHostUrl("voice_consume_rank")
    private val roomProtectRankKey = UrlUtils.getHostUrl("room_protect_rank")
    private val roomStreamKey = UrlUtils.getHostUrl("get_room_stream")

    /**
     * pageNum and pageSize select the page. Note that pageSize is passed last, after the JSON of
     * the current user built by UserInfo.BuildSelf.
     */
    fun getRankingList(rankType: Int, roomType: String, tabNumber: Int, pageNum: Int, pageSize: Int): Flow<RoomRankingInfo?> {
        // The flowOn call at the end runs this block, including the fetch and the emit, on
        // Dispatchers.IO, while the collector stays on its own dispatcher.
        return flow {
            val result = HttpManager.getInstance().mapApiService.fetchRoomRanking(
                voiceConsumeRank2Key,
                rankType,
                roomType,
                tabNumber,
                pageNum,
                RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()),
                pageSize
            )
            result.suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Takes no paging arguments and asks for the whole list, still sending the current user's
     * JSON.
     */
    fun getRankingListAll(rankType: Int, roomType: String, tabNumber: Int): Flow<List<RankingListSfBean>?> {
        return flow {
            val result = HttpManager.getInstance().mapApiService.fetchRankingList(
                voiceConsumeRankKey,
                rankType,
                roomType,
                tabNumber,
                RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
            )
            result.suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Queried by the target user id, and the current user's JSON is not sent.
     */
    fun getRankingListGuard(rankType: Int, roomType: String, toUserId: String): Flow<List<RadioGuardRankInfo>?> {
        return flow {
            val result = HttpManager.getInstance().mapApiService.fetchRadioGuardRank(roomProtectRankKey, rankType, roomType, toUserId)
            result.suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }.flowOn(Dispatchers.IO)
    }

    fun getRankingRoomStreamList(rankType: Int, roomType: String, tabNumber: Int): Flow<List<RoomStreamInfo>?> {
        return flow {
            // The last argument is fixed at 30 rather than taken from the caller.
            val result = HttpManager.getInstance().mapApiService.fetchRoomStreams(roomStreamKey, rankType, roomType, tabNumber, 30)
            result.suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }.flowOn(Dispatchers.IO)
    }
}
