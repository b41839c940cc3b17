/*
 * Emits the data of a successful sift-info result into the flow; the out-projected element type
 * takes BaseBean<DriftingBottlesSiftInfo> as it is.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<BaseBean<out DriftingBottlesSiftInfo>>.pickBottlesCollector(it: Result.Success<BaseBean<DriftingBottlesSiftInfo>>) {
    emit(it.data)
}
