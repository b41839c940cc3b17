/*
 * Searches songs online by keyword and optional category inside a cold flow, emitting the returned
 * song list on success and null on failure, with no toast shown.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun SearchSongListFlow(keyword: String, category: String?): Flow<List<SongInfo>?> = flow {
    HttpManager.getInstance().getMapApiService().searchSongsOnline(keyword, category, 0, 0)
        .suspendOnSuccess {
            emit(data.dataInfo)
        }
        .suspendOnFailure { emit(null) }
}
