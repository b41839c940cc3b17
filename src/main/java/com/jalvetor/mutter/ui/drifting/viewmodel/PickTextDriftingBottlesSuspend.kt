/*
 * Sends a user's text for a drift bottle issue through submitDriftSiftPay to the same
 * "driftBottleLaunch" host URL as the launch request. The response bean is emitted into the
 * calling flow.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求接口，成功时发出返回数据，失败时发出带错误信息的空结果
 */
suspend fun FlowCollector<BaseBean<DriftingBottlesSiftInfo>>.PickTextDriftingBottlesSuspend(
    userId: Int,
    driftBoothIssueId: Int,
    context: String
) {
    // Only the invalid handler fills this. A failure with no prior invalid text emits an empty
    // retMsg.
    var message = ""
    HttpManager.getInstance().mapApiService.submitDriftSiftPay(
        UrlUtils.getHostUrl("driftBottleLaunch"),
        userId,
        driftBoothIssueId,
        context,
    ).suspendOnSuccess {
        emit(data)
    }.suspendOnInValid {
        message = exception.message ?: ""
    }.suspendOnFailure {
        // The null dataInfo lets collectors tell this bean from a real response.
        emit(BaseBean<DriftingBottlesSiftInfo>().also {
            it.dataInfo = null
            it.retMsg = message
        })
    }
}
