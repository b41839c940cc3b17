/*
 * Requests one drift bottle's info by id and routes the response to the success or invalid
 * handler, each of which emits into the same collector passed in here.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottleInfoFlow(
    collector: FlowCollector<DriftingBottlesInfo?>,
    bottleId: Int
) {
    HttpManager.getInstance().mapApiService.fetchDriftInfo(
        UrlUtils.getUrl("getDriftBottleInfo"),
        bottleId
    ).suspendOnSuccess {
        DriftBottleInfoSuccess(collector, this)
    }.suspendOnInValid {
        DriftBottleInfoError(collector, this)
    }
}
