/*
 * Emits the raw error code into an Int flow, then toasts the message only when it is non-null.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class RelationBindApplyError(private val collector: FlowCollector<Int>) {
    suspend fun invokeError(code: Int, msg: String?) {
        collector.emit(code)
        msg?.showToast()
    }
}
