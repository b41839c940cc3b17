/*
 * Reports a rejected pause response by showing the server's error message, or the response code
 * when there is no message.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

internal suspend fun MusicPlayerViewModel.MusicPauseFailure(data: Result.Failure.Invalid<BaseBean<Any>>) {
    data.exception.errorMessage?.let {
        showToast(it)
    } ?: showToast("网络异常${data.exception.code}")
}
