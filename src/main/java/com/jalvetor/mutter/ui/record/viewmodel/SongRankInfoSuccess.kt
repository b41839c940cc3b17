/*
 * Emits the Int held in a successful rank response's dataInfo to the collector and ignores the
 * rest of the envelope.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SongRankInfoSuccess(private val collector: FlowCollector<Int>) {
    suspend operator fun invoke(result: Result.Success<BaseBean<Int>>) {
        collector.emit(result.data.dataInfo)
    }
}
