/*
 * Posts the mic-user selection for a room and sends the result through a chain of handlers for the
 * success, invalid, HTTP-error and thrown cases. Each handler wraps the shared collector in its
 * own emitter, so success and failure arrive on the same BaseBean<Any> flow.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

class SelectUserFlow(
    private val url: String,
    private val roomId: Int,
    private val micUserId: Int?
) {
    suspend operator fun invoke(collector: FlowCollector<BaseBean<Any>>) {
        // micUserId may be null and is passed to the API call unchanged.
        HttpManager.instance.mapApiService.postRoomMicUser(url, roomId, micUserId)
            .suspendOnSuccess {
                // Inside with, the receiver is the emitter, so this@suspendOnSuccess is needed to
                // pass the result the handler was given.
                with(SelectUserSuccessEmitter(collector)) { invoke(this@suspendOnSuccess) }
            }
            .suspendOnInValid {
                with(SelectUserErrorEmitter(collector)) { invoke(this@suspendOnInValid) }
            }
            .suspendOnError {
                // HTTP errors and thrown exceptions both become the same fixed -9 error in their
                // emitters.
                with(SelectUserNetworkErrorEmitter(collector)) { invoke(this@suspendOnError) }
            }
            .suspendOnException {
                with(SelectUserUnknownErrorEmitter(collector)) { invoke(this@suspendOnException) }

            }
    }
}
