/*
 * Turns an invalid-result failure from the select-user request into an error BaseBean, which it
 * emits to the shared collector.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SelectUserErrorEmitter(
    private val collector: FlowCollector<BaseBean<Any>>
) {
    suspend operator fun invoke(invalid: Result.Failure.Invalid<BaseBean<Any>>) {
        // Unlike the HTTP-error and thrown cases, this keeps the server's own code and message
        // from the exception.
        collector.emit(ReturnInfo.error(invalid.exception.code, invalid.exception.retMsg))
    }
}
