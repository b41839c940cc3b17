/*
 * Adapts a FlowCollector into a suspend callback for a failed activity fetch. The failure's
 * contents are ignored and null is emitted, so collectors get a value instead of an error.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.RecordSongActivityInfo
import kotlinx.coroutines.flow.FlowCollector

class RecordSongActivityEmptyEmit(private val collector: FlowCollector<RecordSongActivityInfo?>) :
    suspend (Result.Failure<BaseBean<RecordSongActivityInfo>>) -> Unit {
    override suspend fun invoke(result: Result.Failure<BaseBean<RecordSongActivityInfo>>) {
        collector.emit(null)
    }
}
