/*
 * Sends the requested play mode for the current room, read from RoomController, and hands the
 * outcome to a success, HTTP-error or invalid-response handler.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess

suspend fun MusicPlayerViewModel.setPlayModeCoroutine(url: String, playMode: Int) {
    val res = HttpManager.getInstance().mapApiService
        .postRoomPlayMode(url, RoomController.getInstance().roomId, playMode, RoomController.getInstance().roomType)
    // Only the success branch receives the view model and the mode.
    res.suspendOnSuccess { setPlayModeSuccess(this@setPlayModeCoroutine, playMode) }
        .suspendOnError { setPlayModeNetworkErrorHandler(this) }
        .suspendOnInValid { setPlayModeErrorHandler(this) }
}
