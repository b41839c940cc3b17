/*
 * Fetches lyric content for a song id through the shared HTTP service and feeds it into a flow; a
 * successful response's data is emitted downstream.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesContentInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseBean<DriftingBottlesContentInfo>>.lyricsRequest(songId:String) {
    // An invalid result emits nothing. It only shows its exception message as a toast, and shows
    // no toast when that message is null.
    HttpManager.getInstance().mapApiService.fetchDriftContent(
        UrlUtils.getUrl("getSongLyricsInfo"), songId
    )
        .suspendOnSuccess { emit(data) }
        .suspendOnInValid {  exception.message?.showToast() }
}
