/*
 * Forwards the dataInfo list of a successful dynamic-info response to the enclosing flow
 * collector, suspending until that collector has accepted the value.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<DynamicInfoBean>?>.SongAggregationSuccessEmitter(it: Result.Success<BaseBean<List<DynamicInfoBean>?>>) {
    this.emit(it.data.dataInfo)
}
