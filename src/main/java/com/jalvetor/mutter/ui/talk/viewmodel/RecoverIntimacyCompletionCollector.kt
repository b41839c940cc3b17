/*
 * Last step of the intimacy recovery flow: toasts the message the handlers stored, then emits
 * their stored code.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.utils.showToast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.recoverIntimacyCompletionCollector(message: Ref.ObjectRef<String>, errorCode: Ref.IntRef){
    showToast(message.element)
    emit(errorCode.element)
}
