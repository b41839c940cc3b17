/*
 * Handles an invalid pop-up response without showing any toast.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesPopInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottlePopUpError(
    collector: FlowCollector<BaseBean<DriftingBottlesPopInfo>?>,
    result: Result.Failure.Invalid<BaseBean<DriftingBottlesPopInfo>>
) {
    // Only error code 250032 emits null; any other invalid code emits nothing, leaving the
    // collector without a value.
    if(result.exception.code == 250032) collector.emit(null)
}
