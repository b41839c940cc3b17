/*
 * Adapts a FlowCollector into a suspend callback for a successful activity fetch. The callback
 * forwards the dataInfo inside the response's BaseBean as the flow's next value.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.RecordSongActivityInfo
import kotlinx.coroutines.flow.FlowCollector

class RecordSongActivityEmit(private val collector: FlowCollector<RecordSongActivityInfo?>) :
    suspend (Result.Success<BaseBean<RecordSongActivityInfo>>) -> Unit {
    override suspend fun invoke(result: Result.Success<BaseBean<RecordSongActivityInfo>>) {
        collector.emit(result.data.dataInfo)
    }
}
