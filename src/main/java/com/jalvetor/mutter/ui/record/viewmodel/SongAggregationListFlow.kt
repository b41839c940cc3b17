/*
 * Requests one page of tab dynamics by tag, sort and flag, and emits the resulting list into the
 * given collector.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun SongAggregationListFlow(
    tag: String,
    page: Int,
    size: Int,
    sort: String,
    flag: Int,
    dataFlow: FlowCollector<List<DynamicInfoBean>?>
) {
    val apiResult = HttpManager.instance.mapApiService.fetchTabDynamics(
        tag,
        page,
        size,
        sort,
        flag
    )
    apiResult.suspendOnSuccess {
        dataFlow.emit(data.dataInfo)
    }.suspendOnFailure {
        // A failed request is reported as a null emission rather than as an exception.
        dataFlow.emit(null)
    }
}
