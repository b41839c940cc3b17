/*
 * Emits the bean from a successful DriftingBottlesInfo response as the flow's value, unchanged and
 * without checking its code or payload.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseBean<DriftingBottlesInfo>>.SeekBottlesDataEmitter(
    result: Result.Success<BaseBean<DriftingBottlesInfo>>,
) {
    emit(result.data)
}
