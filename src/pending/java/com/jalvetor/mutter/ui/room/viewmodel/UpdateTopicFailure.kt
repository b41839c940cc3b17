/*
 * Shows a toast for an invalid response, using the server's message when present and otherwise the
 * error code.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

fun updateTopicFailure(error: Result.Failure.Invalid<BaseBean<Any>>) {
    val errorInfo = error.exception.errorMessage
    if (errorInfo != null) {
        showToast(errorInfo)
    } else {
        showToast("网络异常${error.exception.code}")
    }
}
