/*
 * Builds a cold flow that, when collected, submits a voice reply to the drift-bottle reply
 * endpoint using a resource id and a time value. Success data is emitted as is. An invalid
 * response is toasted and its message saved, then emitted in a failure bean.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun ReplyVoiceFlow(
    userId: Int,
    resID: String,
    time: Long,
): Flow<BaseBean<DriftingBottlesSiftInfo>> = flow {
    // This ref is shared with both error branches; only the message is tracked here, not a code.
    val errorMsg = Ref.ObjectRef<String>().apply { element = "" }
    val url: String = UrlUtils.getHostUrl("driftBottleReply")
    HttpManager.getInstance()
        .mapApiService
        .submitDriftUrl(url, userId, 1, resID, time)
        .suspendOnSuccess {
            this@flow.ReplyVoiceDataEmitter(this)
        }.suspendOnInValid {
            ReplyVoiceMessageHandler(errorMsg)
        }.suspendOnFailure {
            this@flow.ReplyVoiceFailureEmitter(errorMsg)
        }
}
