/*
 * On success, emits the status given at construction rather than the response data, so the
 * collector receives the status that was sent.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class UpdateSelfEmitter(private val collector: FlowCollector<Int>, private val status: Int) {

    suspend operator fun invoke(success: Result.Success<BaseBean<Any>>) {
        collector.emit(status)
    }
}
