/*
 * Turns a failed rank request into an emitted 0, so the Int collector still receives a value.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SongRankInfoError(private val collector: FlowCollector<Int>) {
    suspend operator fun invoke(result: Result.Failure<BaseBean<Int>>) {
        collector.emit(0)
    }
}
