/*
 * Turns a failed rating request into a null SongRankInfo on the collector; the failure object
 * passed in is never read.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.SongRankInfo
import kotlinx.coroutines.flow.FlowCollector

class SongRatingError(private val collector: FlowCollector<SongRankInfo?>) {
    suspend operator fun invoke(result: Result.Failure<BaseBean<SongRankInfo>>) {
        collector.emit(null)
    }
}
