/*
 * Posts the archive request for a contract and passes the result through the chain of handlers.
 * The success handler gets the collector. The error, invalid and exception handlers share the same
 * errorCode and message holders, and the failure handler reads both.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 契约存档转移（修复亲密度）：成功时发出服务端的 code；失败时提示并发出失败的 code
 */
suspend fun FlowCollector<Int>.contractArchive(url: String, contractId: Int) {
    // Ref holders give every handler in the chain one mutable code and message. The message is set
    // before the request so it is never null when a handler reads it.
    val errorCode = Ref.IntRef()
    val message = Ref.ObjectRef<String>()
    message.element = ""
    HttpManager.getInstance().mapApiService.postArchive(url, contractId)
        .suspendOnSuccess { recoverIntimacySuccessCollector(this) }
        .suspendOnError { recoverIntimacyErrorCodeHandler(this, errorCode, message) }
        .suspendOnInValid { recoverIntimacyFailureMessageHandler(this, errorCode, message) }
        .suspendOnException { recoverIntimacyExceptionHandler(errorCode, message) }
        .suspendOnFailure { recoverIntimacyCompletionCollector(message, errorCode) }
}
