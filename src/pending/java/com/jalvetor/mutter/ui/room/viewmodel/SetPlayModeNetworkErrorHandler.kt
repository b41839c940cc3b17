/*
 * Shows a generic network-error toast carrying the error code of a failed set-play-mode request.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

internal suspend fun setPlayModeNetworkErrorHandler(error: Result.Failure.HttpError<BaseBean<Any>>) {
    showToast("网络异常：" + error.exception.code())
}
