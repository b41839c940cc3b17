/*
 * Reports an invalid bottle-info response both to the user and to the flow collector.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottleInfoError(
    collector: FlowCollector<DriftingBottlesInfo?>,
    result: Result.Failure.Invalid<BaseBean<DriftingBottlesInfo>>
) {
    result.exception.errorMessage?.let { showToast(it) }
    // Null is emitted even when no message was shown, so every call gives the collector exactly
    // one value.
    collector.emit(null)
}
