/*
 * Reports an invalid reply-list response: toasts the server message if it is non-null, then emits
 * null as the reply group.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottleReplyListError(
    collector: FlowCollector<DriftingBottlesReplyGroupInfo?>,
    result: Result.Failure.Invalid<BaseBean<DriftingBottlesReplyGroupInfo>>
) {
    result.exception.errorMessage?.let { showToast(it) }
    // Emitted whether or not a toast was shown.
    collector.emit(null)
}
