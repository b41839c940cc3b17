/*
 * Fetches the room info for a record song from one URL through the shared HttpManager API service
 * and hands the result to a FlowCollector. On success it emits the payload's dataInfo, and on an
 * invalid or failed response it emits null.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.record.bean.RecordSongRoomInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the record song room info for [url], or null when the request does not succeed.
 */
class RecordSongRoomInfoFlow(
    private val url: String,
) {

    suspend operator fun invoke(
        collector: FlowCollector<RecordSongRoomInfo?>
    ) {
        val mutLiveApiResponse =
            HttpManager.getInstance().mapApiService.fetchRecordSongRoom(url)

        mutLiveApiResponse
            .suspendOnSuccess {
                collector.emit(data.dataInfo)
            }.suspendOnInValid {
                // Only the invalid branch shows a toast; the failure branch below emits null
                // silently.
                exception.message?.let { showToast(it) }
                collector.emit(null)
            }.suspendOnFailure {
                collector.emit(null)
            }
    }
}
