/*
 * Adapts a FlowCollector into a suspend callback for a successful song record fetch, emitting the
 * dataInfo carried in the BaseBean response.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.RecordSongInfo
import kotlinx.coroutines.flow.FlowCollector

class RecordSongEmit(private val collector: FlowCollector<RecordSongInfo?>) :
    suspend (Result.Success<BaseBean<RecordSongInfo>>) -> Unit {
    override suspend fun invoke(result: Result.Success<BaseBean<RecordSongInfo>>) {
        collector.emit(result.data.dataInfo)
    }
}
