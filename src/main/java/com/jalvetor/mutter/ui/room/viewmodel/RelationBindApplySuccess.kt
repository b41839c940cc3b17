/*
 * Forwards a successful bind request as the code field of its response body, so collectors receive
 * an Int rather than the bean.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class RelationBindApplySuccess(private val collector: FlowCollector<Int>) {

    suspend operator fun invoke(result: Result.Success<BaseBean<Any>>) {
        collector.emit(result.data.code)
    }
}
