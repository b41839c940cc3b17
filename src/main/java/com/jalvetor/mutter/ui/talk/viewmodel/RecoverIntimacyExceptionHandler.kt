/*
 * For a thrown exception, stores code -1 and its network-error message in the shared refs.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import kotlin.jvm.internal.Ref

internal suspend fun recoverIntimacyExceptionHandler(errorCode: Ref.IntRef, message: Ref.ObjectRef<String>){
    val code = -1
    errorCode.element = code
    message.element = "网络异常" + code
}
