/*
 * Posts a score for one song and record, then emits the Int rank from the response to the
 * collector.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

class SongRankInfoFlow(
    private val songId: String,
    private val recordId: String,
    private val score: Int,
) {
    /**
     * Each invocation posts the score again with the same songId, recordId and score.
     */
    suspend operator fun invoke(collector: FlowCollector<Int>) {
        val netStatus = HttpManager
            .getInstance()
            .mapApiService
            .postSongScoreValue(songId, recordId, score)

        // A failed request emits 0 as the rank
        netStatus.suspendOnSuccess {
            // The rank is unwrapped from the response envelope's dataInfo.
            collector.emit(this.data.dataInfo)
        }.suspendOnFailure {
            collector.emit(0)
        }
    }
}
