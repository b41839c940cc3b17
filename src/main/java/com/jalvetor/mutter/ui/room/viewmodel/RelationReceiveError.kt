/*
 * Emits a failed receive request's error code into the Int flow, then toasts any non-null message.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class RelationReceiveError(private val collector: FlowCollector<Int>) {
    suspend fun invokeError(code: Int, msg: String?) {
        collector.emit(code)
        msg?.showToast()
    }
}
