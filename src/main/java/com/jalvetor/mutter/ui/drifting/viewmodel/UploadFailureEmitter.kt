/*
 * Emits one unsuccessful DriftingBottlesUploadInfo into the given collector, with msg set to the
 * text currently held in the shared message reference.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesUploadInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun uploadFailureEmitter(
    message: Ref.ObjectRef<String>,
    fle: FlowCollector<DriftingBottlesUploadInfo>
) {
    fle.emit(DriftingBottlesUploadInfo().apply {
        isSuccess = false
        msg = message.element
    })
}
