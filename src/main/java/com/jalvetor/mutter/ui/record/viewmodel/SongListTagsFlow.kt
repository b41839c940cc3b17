/*
 * Fetches the tags for one song id through the shared HTTP manager and emits the outcome as one
 * value to the given flow collector.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import kotlinx.coroutines.flow.FlowCollector

class SongListTagsFlow(private val songId: String) {
    /**
     * Each call sends a new request; nothing is cached between invocations.
     */
    suspend operator fun invoke(collector: FlowCollector<List<SongListTagInfo>?>) {
        val netStatus = HttpManager
            .getInstance()
            .mapApiService
            .fetchSongListTags(songId)

        // A failed request emits null instead of the tag list
        netStatus.suspendOnSuccess {
            // The success block reads the payload out of the response envelope's dataInfo.
            collector.emit(this.data.dataInfo)
        }.suspendOnFailure {
            collector.emit(null)
        }
    }
}
