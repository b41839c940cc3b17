/*
 * Requests the daily send-list ranking through the API service from HttpManager and emits the
 * response's dataInfo as a PersonRankBean, or null when the call fails.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 人榜财富榜 Flow
 */
internal class WealthRankFlow {
    suspend operator fun FlowCollector<PersonRankBean?>.invoke() {
        val url = UrlUtils.getHostUrl("rank_day_rank_send_list")
        val apiService = HttpManager.getInstance().mapApiService
        val result = apiService.fetchPersonRankAll(url)
        result.suspendOnSuccess {
            // Unlike the new-user flow, dataInfo goes out without being wrapped, so it has to be a
            // PersonRankBean already.
            emit(data.dataInfo)
        }.suspendOnFailure {
            // Collectors see a failure only as a null value.
            emit(null)
        }
    }
}
