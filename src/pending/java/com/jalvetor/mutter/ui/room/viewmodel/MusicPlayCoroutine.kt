/*
 * Posts a room music-queue request for the given track. On success it updates the view model's
 * now-playing LiveData; on failure it shows a toast, and it may also drop the track from the list
 * when the server rejects it.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.utils.showToast

internal suspend fun musicPlayCoroutine(url: String, info: MusicPlayInfo?, model: MusicPlayerViewModel, isAutoPlay: Boolean) {
    HttpManager.getInstance().getMapApiService()
        .postRoomMusicQueue(
            url,
            RoomController.getInstance()
                .getRoomId(), info?.musicId,
            RoomController.getInstance()
                .getRoomType()
        )
        .suspendOnSuccess {
            // A null or empty music list clears the now-playing info instead of marking the track
            // as playing.
            if (model.getMusicList().value.isNullOrEmpty()) {
                model.getMusicInfoLiveData().postValue(null)
                return@suspendOnSuccess
            }
            info?.playing = true
            // Auto-play calls only flag the track as playing; the LiveData is posted only for
            // manual plays.
            if (!isAutoPlay) model.getMusicInfoLiveData().postValue(info)
        }.suspendOnError {
            showToast("网络异常：" + exception.code())
        }.suspendOnInValid<Any> {
            //41118 该音乐已经不存在房间的播放列表中了
            if (exception.code == 41118) {
                model.deleteMusic(info)
            }
            // Falls back to the numeric code when the server sent no message.
            if (exception.errorMessage == null) {
                showToast("网络异常" + exception.code)
            } else {
                showToast(exception.errorMessage)
            }
        }
}
