package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess

/**
 * Reports the score of a recorded song; the result is ignored.
 */
suspend fun ReportRecordSongScoreCoroutine(songId: String, userId: String, score: Int, scoreMode: Int){
    // Both handlers are empty, so the caller gets no signal either way; score and scoreMode are
    // sent unchanged.
    HttpManager.getInstance()
        .mapApiService
        .postSongScore(songId, userId, score, scoreMode)
        .suspendOnSuccess {}
        .suspendOnFailure {  }
}
