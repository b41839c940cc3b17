/*
 * Handles an invalid reply response for both the text and the voice flows by toasting its message
 * and storing it in the caller's ref.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.utils.showToast
import kotlin.jvm.internal.Ref

internal suspend fun Result.Failure.Invalid<BaseBean<DriftingBottlesSiftInfo>>.ReplyVoiceMessageHandler(
    error: Ref.ObjectRef<String>,
) {
    // A null message shows no toast and stores an empty string.
    exception.errorMessage?.let { showToast(it) }
    error.element = exception.errorMessage ?: ""
}
