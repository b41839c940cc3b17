/*
 * After a pause request succeeds, marks musicInfo, if set, as not playing.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result

internal suspend fun MusicPlayerViewModel.MusicPauseSuccess(data: Result.Success<BaseBean<Any>>) {
    musicInfo?.let {
        it.playing = false
    }
}
