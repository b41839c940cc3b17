/*
 * Loads the room's sleep-music state and publishes it to the view model. The playlist entry
 * matching the server's current id becomes the current music info, and when music is true the play
 * mode and playlist are replaced too. Errors only show a toast with a code or message.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.utils.showToast

internal suspend fun MusicPlayerViewModel.UpdateSleepStatusTask(
    url: String, music: Boolean
) {

    // Read before isSmallWindowJoin is set to true below, so false or a missing room sends 1, and
    // true sends 0.
    val isSmallWindowJoin = RoomController.getInstance().room?.isSmallWindowJoin?.not() ?: true
    RoomController.getInstance().room?.isSmallWindowJoin = true
    HttpManager.getInstance().mapApiService.fetchSleepMusic(
        url,
        RoomController.getInstance().roomId,
        if (isSmallWindowJoin) 1 else 0,
        RoomController.getInstance().roomType
    )
        .suspendOnSuccess {
            val currentMusicId = this.data.dataInfo?.currentMusicId
            // playInfo stays null when the playlist is absent or no entry has the current id.
            val playInfo: MusicPlayInfo? = this.data.dataInfo?.playlist?.firstOrNull { music ->
                music.musicId == currentMusicId
            }
            if (music){
                this@UpdateSleepStatusTask.playMode = data.dataInfo?.playMode ?: 0
                musicList.postValue(data.dataInfo?.playlist?: arrayListOf())
            }
            getMusicInfoLiveData().postValue(playInfo)
        }
        .suspendOnError {
            showToast("网络异常：${this.exception.code()}")
        }
        .suspendOnInValid {
            exception.errorMessage?.let {
                showToast(it)
            } ?: showToast("网络异常${this.exception.code}")
        }
}
