/*
 * Emits the data bean of a successful result into the collector it was built with, unchanged.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class PokePalEmitter(private val collector: FlowCollector<BaseBean<Any>?>, ) {

    suspend operator fun invoke(success: Result.Success<BaseBean<Any>>) {
        collector.emit(success.data)
    }
}
