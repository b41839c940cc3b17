/*
 * Builds a cold flow that runs the weekly room ranking request each time it is collected and emits
 * exactly one value per outcome.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 周房间排行榜 Flow，请求失败时发送 null
 */
fun WeeklyRoomRankingFlow(): Flow<RoomRankBean?> = flow {
    val url = UrlUtils.getHostUrl("weekly_room_ranking")
    val response = HttpManager.instance.mapApiService.fetchRoomRankAll(url)
    response.suspendOnSuccess {
        emit(data.dataInfo)
    }.suspendOnFailure {
        // Failure emits null rather than throwing, so collectors must handle a null ranking.
        emit(null)
    }
}
