/*
 * Emits one failure bean built from the shared code and message refs, with a null payload.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseBean<DriftingBottlesSiftInfo>>.ReplyTextResultEmitter(
    code: Ref.IntRef,
    error: Ref.ObjectRef<String>,
) {
    emit(
        BaseBean<DriftingBottlesSiftInfo>().also {
            // Both refs are read when the emit runs, so values written earlier by the invalid
            // handler appear here.
            it.code = code.element
            it.dataInfo = null
            it.retMsg = error.element
        },
    )
}
