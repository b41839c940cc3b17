/*
 * Emits a successful result's data bean unchanged into its collector; this collector's type admits
 * no null items.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class PublishPalImgEmitter(private val collector: FlowCollector<BaseBean<Any>>) {

    suspend operator fun invoke(success: Result.Success<BaseBean<Any>>) {
        collector.emit(success.data)
    }
}
