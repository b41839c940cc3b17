/*
 * Builds a cold flow that, when collected, submits a text reply to the drift-bottle reply endpoint
 * and emits a bean for the outcome. Success goes to ReplyTextSuccessCollector. An invalid response
 * is toasted and its message and code are saved, and the failure branch packs those into an error
 * bean.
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

internal fun ReplyTextFlow(userId: Int, content: String): Flow<BaseBean<DriftingBottlesSiftInfo>> = flow {
    // These mutable refs let the separate handler lambdas share error details, so a later branch
    // sees what an earlier one wrote.
    val errorMsg = Ref.ObjectRef<String>().apply { element = "" }
    // Without the invalid branch writing them, the failure bean carries code -1 and an empty
    // message.
    val errorCode = Ref.IntRef().apply { element = -1 }
    val url: String = UrlUtils.getHostUrl("driftBottleReply")
    HttpManager.getInstance()
        .mapApiService
        .submitDriftSift(url, userId, 2, content) // : Result<BaseBean<DriftingBottlesSiftInfo>>
        .suspendOnSuccess {
            this@flow.ReplyTextSuccessCollector(this)
        }.suspendOnInValid {
            ReplyVoiceMessageHandler(errorMsg)
            errorCode.element = exception.code
        }.suspendOnFailure {
            // This relies on the invalid handler, chained ahead of it, having already filled both
            // refs.
            this@flow.ReplyTextResultEmitter(errorCode, errorMsg)
        }
}
