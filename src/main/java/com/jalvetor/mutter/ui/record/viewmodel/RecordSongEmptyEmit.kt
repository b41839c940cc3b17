/*
 * Failure counterpart to RecordSongEmit: any failed song record fetch produces null on the same
 * collector type, and the failure's contents are discarded.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.RecordSongInfo
import kotlinx.coroutines.flow.FlowCollector

class RecordSongEmptyEmit(private val collector: FlowCollector<RecordSongInfo?>) :
    suspend (Result.Failure<BaseBean<RecordSongInfo>>) -> Unit {
    override suspend fun invoke(result: Result.Failure<BaseBean<RecordSongInfo>>) {
        collector.emit(null)
    }
}
