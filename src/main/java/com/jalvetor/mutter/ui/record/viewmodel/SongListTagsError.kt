/*
 * Handles a failed song-list tag request by emitting null to the collector.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import kotlinx.coroutines.flow.FlowCollector

class SongListTagsError(private val collector: FlowCollector<List<SongListTagInfo>?>) {
    suspend operator fun invoke(result: Result.Failure<BaseBean<List<SongListTagInfo>>>) {
        // The failure details in result are ignored, so every failure produces the same null.
        collector.emit(null)
    }
}
