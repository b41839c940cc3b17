/*
 * Applies the confirmed play mode to the view model after a successful request.
 */
package com.jalvetor.mutter.ui.room.viewmodel

internal suspend fun setPlayModeSuccess(model: MusicPlayerViewModel, mode: Int) {
    model.updatePlayMode(mode)
}
