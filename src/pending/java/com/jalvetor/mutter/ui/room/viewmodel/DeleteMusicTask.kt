package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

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

/**
 * Success handler of DeleteMusicTask: drops the last queue entry with the deleted id, clears the
 * current song when the queue is left empty, and moves on when the deleted song was playing.
 */
internal fun DeleteMusicUpdate(
    model: MusicPlayerViewModel, musicInfo: MusicPlayInfo?
): suspend Result.Success<BaseBean<Any>>.() -> Unit = {
    val list = model.musicList.value?.toMutableList()
    val id = musicInfo?.musicId
    val index = list?.indexOfLast { id == it?.musicId } ?: -1
    if (index != -1)
        list?.removeAt(index)
    model.musicList.postValue(list)
    when {
        list.isNullOrEmpty() -> model.getMusicInfoLiveData().postValue(null)
        id == model.getMusicInfo()?.musicId -> model.playNext()
    }
}

/** HTTP error handler of DeleteMusicTask: shows the status code. */
internal fun DeleteMusicFailure(): suspend Result.Failure.HttpError<BaseBean<Any>>.() -> Unit = {
    showToast("网络异常：${exception.code()}")
}

/** Invalid-response handler of DeleteMusicTask: shows the server's message, else its code. */
internal fun DeleteMusicCompletion(): suspend Result.Failure.Invalid<BaseBean<Any>>.() -> Unit = {
    exception.message?.apply {
        showToast(this)
    } ?: showToast("网络异常${exception.code}")
}
