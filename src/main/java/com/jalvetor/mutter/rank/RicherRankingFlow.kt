/*
 * Fetches the wealth ranking from the host URL for "hundred_send_rank" and pushes the result into
 * the caller's collector, so the caller's flow receives ranking data or null.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 财富榜
 */
private suspend fun richerRankingFlow(
    collector: FlowCollector<List<RicherStarRankBean>?>
) {
    val url = UrlUtils.getHostUrl("hundred_send_rank")
    HttpManager.getInstance().mapApiService
        .fetchRicherStarRank(url)
        .suspendOnSuccess {
            // On success the response's dataInfo list is emitted unchanged; the failure branch
            // emits null instead.
            collector.emit(data.dataInfo)
        }
        .suspendOnFailure { collector.emit(null) }
}
