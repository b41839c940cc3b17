/*
 * Fetches the weekly couples ranking from the host URL for "weekly_cp_ranking" and emits the
 * result into the caller's collector.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 情侣周榜
 */
private suspend fun weeklyLoversRankingFlow(
    collector: FlowCollector<LoversRankBean?>
) {
    val url = UrlUtils.getHostUrl("weekly_cp_ranking")
    HttpManager.getInstance().mapApiService
        .fetchLoversRank(url)
        .suspendOnSuccess {
            // Unlike the two star and wealth rankings, this emits a single LoversRankBean rather
            // than a list.
            collector.emit(data.dataInfo)
        }
        .suspendOnFailure {
            // A failed request is emitted as null.
            collector.emit(null)
        }
}
