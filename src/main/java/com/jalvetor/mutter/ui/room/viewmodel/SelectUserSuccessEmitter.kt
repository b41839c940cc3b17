/*
 * Handles a successful select-user response by re-emitting only its dataInfo inside a new success
 * BaseBean, which drops the rest of the server envelope.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SelectUserSuccessEmitter(
    private val collector: FlowCollector<BaseBean<Any>>
) {
    suspend operator fun invoke(success: Result.Success<BaseBean<Any>>) {
        collector.emit(ReturnInfo.success(success.data.dataInfo))
    }
}
