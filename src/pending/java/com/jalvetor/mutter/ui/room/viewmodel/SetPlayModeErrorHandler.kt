/*
 * Shows a toast for an invalid set-play-mode response, using the server's error message when
 * present and otherwise a generic text with the error code.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

internal suspend fun setPlayModeErrorHandler(error: Result.Failure.Invalid<BaseBean<Any>>) {
    if (error.exception.errorMessage == null) {
        showToast("网络异常" + error.exception.code)
    } else {
        showToast(error.exception.errorMessage)
    }
}
