/*
 * Sends a song check request for the given song and user; both handlers are empty, so nothing is
 * emitted or returned to the caller.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess

/**
 * Reports the recorded song; the result is ignored.
 */
suspend fun ReportRecordSongInfoCoroutine(songId: String, userId: String){
    HttpManager.getInstance()
        .mapApiService
        .fetchSongCheck(songId, userId)
        .suspendOnSuccess {}
        .suspendOnFailure {  }
}
