/*
 * Passes a successful voice-reply response on as the flow's value, emitting the server bean
 * unchanged. Its code and payload are not checked first.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseBean<DriftingBottlesSiftInfo>>.ReplyVoiceDataEmitter(
    result: Result.Success<BaseBean<DriftingBottlesSiftInfo>>,
) {
    emit(result.data)
}
