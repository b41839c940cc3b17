/*
 * Posts a room music-play request for the model's current track and passes the result back to the
 * view model through three callbacks: success, HTTP error and invalid response.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess

internal suspend fun musicPauseCoroutine(url: String, model: MusicPlayerViewModel) {
    // Room id and type are read from the shared RoomController at call time, and the music id is
    // null when the model has no current track.
    HttpManager.getInstance().getMapApiService()
        .postRoomMusicPlay(
            url,
            RoomController.getInstance()
                .getRoomId(),
            model.getMusicInfo()?.musicId,
            RoomController.getInstance()
                .getRoomType()
        )
        .suspendOnSuccess {
            model.MusicPauseSuccess(this)
        }.suspendOnError {
            model.MusicPauseError(this)
        }.suspendOnInValid {
            model.MusicPauseFailure(this)
        }
}
