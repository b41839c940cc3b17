/*
 * Emits a failure bean for the voice reply that carries only the saved message and a null payload.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseBean<DriftingBottlesSiftInfo>>.ReplyVoiceFailureEmitter(
    error: Ref.ObjectRef<String>,
) {
    // No code is set here, so the bean keeps whatever code it gets on construction.
    emit(
        BaseBean<DriftingBottlesSiftInfo>().also {
            it.dataInfo = null
            it.retMsg = error.element
        },
    )
}
