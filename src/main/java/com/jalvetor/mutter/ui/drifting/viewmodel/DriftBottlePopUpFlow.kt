/*
 * Fetches the drift bottle pop-up info and passes the response to the success or invalid handler,
 * both emitting into one collector that takes the whole BaseBean wrapper.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesPopInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottlePopUpFlow(
    collector: FlowCollector<BaseBean<DriftingBottlesPopInfo>?>
) {
    HttpManager.getInstance().mapApiService.fetchDriftPopInfo(
        UrlUtils.getUrl("driftBottlePopUp")
    ).suspendOnSuccess {
        DriftBottlePopUpSuccess(collector, this)
    }.suspendOnInValid {
        DriftBottlePopUpError(collector, this)
    }
}
