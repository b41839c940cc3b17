/*
 * Shows a toast with the HTTP error's code after a network-error prefix.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

fun updateTopicNetworkError(error: Result.Failure.HttpError<BaseBean<Any>>) {
    showToast("网络异常：${error.exception.code()}")
}
