/*
 * Performs a single request for record song info through the shared HttpManager API service and
 * passes the outcome to a FlowCollector. On success it emits the payload's dataInfo, and on an
 * invalid or failed response it emits null.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.record.bean.RecordSongInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the record song info for [url], or null when the request does not succeed.
 */
class RecordSongInfoFlow(
    private val url: String,
    private val songId: String,
    private val type: Int
) {

    suspend operator fun invoke(
        collector: FlowCollector<RecordSongInfo?>
    ) {
        val mutLiveApiResponse =
            HttpManager.getInstance().mapApiService.fetchRecordSongInfo(url, songId, type)

        mutLiveApiResponse
            .suspendOnSuccess {
                collector.emit(data.dataInfo)
            }.suspendOnInValid {
                // An invalid response shows its exception message as a toast when there is one,
                // then still emits null.
                exception.message?.let { showToast(it) }
                collector.emit(null)
            }.suspendOnFailure {
                collector.emit(null)
            }
    }
}
