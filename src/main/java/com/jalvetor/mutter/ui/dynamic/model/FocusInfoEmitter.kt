/*
 * Emits the list payload of a successful focus-list result to the given collector.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FocusInfoEmitter(result: Result.Success<BaseBean<List<FocusTargetInfo>>>,
                             emit: FlowCollector<List<FocusTargetInfo>>){
    // The body wrapper; only its dataInfo list reaches the collector.
    val socialInfo = result.data
    emit.emit(socialInfo.dataInfo)
}
