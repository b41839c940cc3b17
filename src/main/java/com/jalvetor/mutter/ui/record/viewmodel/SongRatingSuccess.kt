/*
 * Emits the SongRankInfo unwrapped from a successful rating response's dataInfo, pairing with
 * SongRatingError, which emits null to the same nullable collector type.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.SongRankInfo
import kotlinx.coroutines.flow.FlowCollector

class SongRatingSuccess(private val collector: FlowCollector<SongRankInfo?>) {
    suspend operator fun invoke(result: Result.Success<BaseBean<SongRankInfo>>) {
        collector.emit(result.data.dataInfo)
    }
}
