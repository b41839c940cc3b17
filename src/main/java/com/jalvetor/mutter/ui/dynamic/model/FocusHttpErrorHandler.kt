/*
 * Turns an HTTP-error focus-list result into error text: the network-error prefix followed by the
 * exception's code.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo

fun FocusHttpErrorHandler(result: Result.Failure.HttpError<BaseBean<List<FocusTargetInfo>>>):String {
    return "网络异常${result.exception.code()}"
}
