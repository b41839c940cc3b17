/*
 * Maps an HTTP-error result from the select-user request to an error BaseBean with the fixed code
 * -9 and a fixed message, ignoring the error's details.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SelectUserNetworkErrorEmitter(
    private val collector: FlowCollector<BaseBean<Any>>
) {
    suspend operator fun invoke(httpError: Result.Failure.HttpError<BaseBean<Any>>) {
        collector.emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
    }
}
