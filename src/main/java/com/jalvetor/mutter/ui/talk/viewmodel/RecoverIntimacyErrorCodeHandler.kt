/*
 * Copies an HTTP failure's status code into the shared refs that the completion collector reads.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlin.jvm.internal.Ref

internal suspend fun recoverIntimacyErrorCodeHandler(result: Result.Failure.HttpError<BaseBean<Any>>, errorCode: Ref.IntRef, message: Ref.ObjectRef<String>){
    val code = result.exception.code()
    errorCode.element = code
    // For example, status 500 yields code 500 and a message ending in 500.
    message.element = "网络异常" + code
}
