package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo

/**
 * A null musicInfo sends a null musicId. The result is handled by chained success, HTTP error and
 * invalid-response handlers.
 */
internal suspend fun MusicPlayerViewModel.DeleteMusicTask(
    url: String, musicInfo: MusicPlayInfo?
) {
    HttpManager.getInstance().mapApiService.postRoomMusic(
        url,
        RoomController.getInstance().roomId,
        musicInfo?.musicId,
        RoomController.getInstance().roomType
    )
        .suspendOnSuccess(DeleteMusicUpdate(this, musicInfo))
        .suspendOnError(DeleteMusicFailure())
        .suspendOnInValid(DeleteMusicCompletion())
}
