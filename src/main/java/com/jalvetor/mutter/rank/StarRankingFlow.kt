/*
 * Fetches the star ranking from the host URL for "hundred_income_rank" and emits the result into
 * the caller's collector, in the same way as the wealth ranking.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 星光榜
 */
private suspend fun starRankingFlow(
    collector: FlowCollector<List<RicherStarRankBean>?>
) {
    val url = UrlUtils.getHostUrl("hundred_income_rank")
    // This calls fetchRicherStarRanking, not the fetchRicherStarRank used for the wealth ranking.
    HttpManager.getInstance().mapApiService
        .fetchRicherStarRanking(url)
        .suspendOnSuccess {
            collector.emit(data.dataInfo)
        }
        .suspendOnFailure {
            // Null is what collectors receive when the request fails.
            collector.emit(null)
        }
}
