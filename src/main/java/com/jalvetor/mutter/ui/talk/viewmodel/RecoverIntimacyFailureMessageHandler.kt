/*
 * Stores an invalid-response failure in the shared refs and keeps the server's own code.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlin.jvm.internal.Ref

internal suspend fun recoverIntimacyFailureMessageHandler(result: Result.Failure.Invalid<BaseBean<Any>>, errorCode: Ref.IntRef, message: Ref.ObjectRef<String>){
    val code = result.exception.code
    errorCode.element = code
    // A null or empty server message falls back to the prefix plus the code, so code 3 gives a
    // message ending in 3.
    message.element = result.exception.message?.takeIf { it.isNotEmpty() }?: ("网络异常" + code)
}
