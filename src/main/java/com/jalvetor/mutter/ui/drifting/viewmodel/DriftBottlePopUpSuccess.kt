/*
 * Emits the whole BaseBean of a successful pop-up response, unlike the bottle-info and reply-list
 * handlers, which unwrap it to dataInfo.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesPopInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DriftBottlePopUpSuccess(
    collector: FlowCollector<BaseBean<DriftingBottlesPopInfo>?>,
    result: Result.Success<BaseBean<DriftingBottlesPopInfo>>
) {
    collector.emit(result.data)
}
