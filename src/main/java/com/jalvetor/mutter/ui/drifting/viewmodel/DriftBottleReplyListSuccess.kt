/*
 * Unwraps a successful reply-list response and emits its dataInfo, the reply group, to the
 * collector.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottleReplyListSuccess(
    collector: FlowCollector<DriftingBottlesReplyGroupInfo?>,
    result: Result.Success<BaseBean<DriftingBottlesReplyGroupInfo>>
) {
    // Pairs with the reply-list error handler, which emits null into the same kind of collector.
    collector.emit(result.data.dataInfo)
}
