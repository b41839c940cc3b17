/*
 * Turns an invalid focus-list result into error text: its exception message, or, when that is
 * null, network-error text with the code.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo

fun FocusApiErrorHandler(result: Result.Failure.Invalid<BaseBean<List<FocusTargetInfo>>>):String {
    return result.exception.message ?: "网络异常${result.exception.code}"
}
