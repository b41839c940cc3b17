/*
 * Turns an invalid result into its message paired with the exception's flag. A non-null message is
 * shown as a toast first.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.utils.showToast

fun ReplyTextMessageCapture(
    exception: Result.Failure.Invalid<BaseBean<DriftingBottlesSiftInfo>>
): Pair<String, Boolean> {
    exception.exception.message?.let {
        showToast(it)
    }

    // A null message becomes an empty string here, after no toast was shown.
    val message = exception.exception.message ?: ""
    return message to exception.exception.flag
}
