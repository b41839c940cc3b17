/*
 * Requests the daily room ranking through the API service from HttpManager and emits the response
 * into the collector that the invoke extension runs on. The collector gets a RoomRankBean on
 * success and null on failure.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 房间日榜 Flow
 */
internal class RoomRankFlow {
    suspend operator fun FlowCollector<RoomRankBean?>.invoke() {
        val url = UrlUtils.getHostUrl("daily_room_ranking")
        val apiService = HttpManager.getInstance().mapApiService
        val result = apiService.fetchRoomRankWeekly(url)
        result.suspendOnSuccess {
            // dataInfo is emitted as it is, so its type has to fit RoomRankBean?.
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }
}
