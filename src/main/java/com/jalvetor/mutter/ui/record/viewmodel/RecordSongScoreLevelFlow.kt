/*
 * Requests the average score for a song ID and type through the shared HttpManager API service,
 * then emits it as an Int through a FlowCollector.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the score level of the song, or -1 when the request fails.
 */
class RecordSongScoreLevelFlow(
    private val url: String,
    private val songId: String,
    private val type: Int
) {

    suspend operator fun invoke(
        collector: FlowCollector<Int>
    ) {
        val mutLiveApiResponse =
            HttpManager.getInstance().mapApiService.fetchSongAverageScore(url, songId, type)

        mutLiveApiResponse
            .suspendOnSuccess {
                collector.emit(data.dataInfo)
            }.suspendOnFailure {
                // A value of -1 stands for failure. Unlike the other record flows, no
                // suspendOnInValid branch is chained here and no toast is shown.
                collector.emit(-1)
            }
    }
}
