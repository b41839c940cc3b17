/*
 * Moves a song to the top of the room's list: the server is told first, and only on success is the
 * local list reordered and posted; failures show a toast.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.utils.showToast

/**
 * 置顶歌曲
 */
suspend fun MusicPlayerViewModel.toTopMusicCoroutine(url: String, musicItem: MusicPlayInfo?) {
    val res = HttpManager.getInstance().mapApiService.postRoomMusicOrder(url, RoomController.getInstance().roomId,  musicItem?.musicId, RoomController.getInstance().roomType)
    res.suspendOnSuccess {
        // The reorder works on a copy of the LiveData value; a null list leaves nothing to move.
        val musicList = this@toTopMusicCoroutine.musicList.value?.toMutableList()
        // If the item is not in the list, nothing moves; indexOfLast picks the last entry with
        // that musicId, so only one duplicate moves.
        val index = musicList?.indexOfLast { musicItem?.musicId == it?.musicId } ?: -1
        if (index >= 0) {
            val topMusic = musicList?.removeAt(index)
            // Example: [A, B, C] with C chosen becomes [C, A, B].
            musicList?.add(0, topMusic)
            this@toTopMusicCoroutine.musicList.postValue(musicList)
        }
    }.suspendOnError {
        showToast("网络异常：${exception.code()}")
    }.suspendOnInValid {
        // Invalid responses show the server's message when present, else the code.
        val message = exception.errorMessage
        if (message != null) {
            showToast(message)
        } else {
            showToast("网络异常${exception.code}")
        }
    }
}
