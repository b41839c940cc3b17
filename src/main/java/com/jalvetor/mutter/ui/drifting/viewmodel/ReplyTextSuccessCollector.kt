/*
 * Emits the data bean of a successful result into the flow collector as it is, without checking
 * its dataInfo or retMsg.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseBean<DriftingBottlesSiftInfo>>.ReplyTextSuccessCollector(
    success: Result.Success<BaseBean<DriftingBottlesSiftInfo>>
) {
    emit(success.data)
}
