/*
 * Loads song aggregation details for a tag, page and sort order, and emits them to the caller's
 * collector instead of returning them.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.ui.record.bean.SongAggregationInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun SongAggregationTabFlow(tag: String,
                                       page:Int,
                                       sort:String,
                                       dataFlow: FlowCollector<SongAggregationInfo?>) {
    val apiResult = HttpManager.instance.mapApiService.fetchSongAggregation(tag, page,sort)
    apiResult.suspendOnSuccess {
        dataFlow.emit(data.dataInfo)
    }.suspendOnFailure {
        // Failure emits null, so collectors get no exception to catch.
        dataFlow.emit(null)
    }
}
