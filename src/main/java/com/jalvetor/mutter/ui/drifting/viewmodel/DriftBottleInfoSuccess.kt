/*
 * Forwards a successful bottle-info response to the collector.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottleInfoSuccess(
    collector: FlowCollector<DriftingBottlesInfo?>,
    result: Result.Success<BaseBean<DriftingBottlesInfo>>
) {
    // Only the dataInfo payload is emitted, not the BaseBean wrapper, and the nullable collector
    // type lets it be null.
    collector.emit(result.data.dataInfo)
}
