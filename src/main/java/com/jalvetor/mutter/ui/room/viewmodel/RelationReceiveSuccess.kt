/*
 * Turns a successful receive response into the Int code from its body, and the rest of the payload
 * is not emitted.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class RelationReceiveSuccess(private val collector: FlowCollector<Int>) {

    suspend operator fun invoke(result: Result.Success<BaseBean<Any>>) {
        collector.emit(result.data.code)
    }
}
