/*
 * Passes a successful song-list tag response to the collector, emitting only the tag list held in
 * the response envelope's dataInfo.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import kotlinx.coroutines.flow.FlowCollector

class SongListTagsSuccess(private val collector: FlowCollector<List<SongListTagInfo>?>) {
    suspend operator fun invoke(result: Result.Success<BaseBean<List<SongListTagInfo>>>) {
        collector.emit(result.data.dataInfo)
    }
}
