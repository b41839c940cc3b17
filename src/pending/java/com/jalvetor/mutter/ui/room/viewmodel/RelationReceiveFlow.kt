/*
 * Posts a receive state for a user in a room and sends the outcome into an Int collector. Success
 * and failure both yield a plain code, and only the error path also toasts its message.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnAllError
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

class RelationReceiveFlow(
    private val collector: FlowCollector<Int>,
    private val roomId: String,
    private val uid: String,
    private val state: Int
) {
    // Sends the receive state and emits the resulting code
    suspend operator fun invoke() {
        HttpManager.getInstance().mapApiService.postDrawState(
            roomId, uid, state
        )
            .suspendOnSuccess {
                // `this` is the success result, passed whole so the handler can read its body's
                // code.
                RelationReceiveSuccess(collector).invoke(this)
            }
            .suspendOnAllError { code, msg ->
                RelationReceiveError(collector).invokeError(code, msg)
            }
    }
}
