/*
 * Cold flow that fetches record-song activity data for its URL and page each time it is collected.
 * A success is routed to RecordSongActivityEmit and a failure to RecordSongActivityEmptyEmit, and
 * both write to the same collector.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.record.bean.RecordSongActivityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordSongActivityFlow(
    private val url: String,
    private val page: Int
) : Flow<RecordSongActivityInfo?> {
    suspend override fun collect(collector: FlowCollector<RecordSongActivityInfo?>) {
        val api = HttpManager.instance.apiService
        val result = api.fetchRecordSongActivity(url, page)
        result.suspendOnSuccess(RecordSongActivityEmit(collector))
            .suspendOnFailure(RecordSongActivityEmptyEmit(collector))
    }
}
