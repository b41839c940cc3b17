/*
 * Shows a toast with the HTTP status code when a pause request fails with an HTTP error.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

internal suspend fun MusicPlayerViewModel.MusicPauseError(data: Result.Failure.HttpError<BaseBean<Any>>) {
    showToast("网络异常：${data.exception.code()}")
}
