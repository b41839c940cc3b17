/*
 * Fetches a page of top songs for a tag and emits the list into the supplied collector, or emits
 * null when the request fails.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun SongListInfoFlow(tag: String, page:Int,size:Int,dataFlow: FlowCollector<List<SongInfo>?>) {
    val apiResult = HttpManager.instance.mapApiService.fetchTopSongsByPage(tag,page, size)
    apiResult.suspendOnSuccess {
        dataFlow.emit(data.dataInfo)
    }.suspendOnFailure {
        dataFlow.emit(null)
    }
}
