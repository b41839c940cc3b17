/*
 * Replaces a thrown failure with an error bean of code -9, so collectors receive a value instead
 * of an exception.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseBean<Any>>.invitePrenticeErrorHandler(cause: Throwable){
    cause.message
    emit(ReturnInfo.error<Any>(-9, ""))
}
