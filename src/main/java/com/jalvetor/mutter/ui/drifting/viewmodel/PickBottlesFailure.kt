/*
 * Builds an error bean with no data, takes its message from the shared string holder, and emits it
 * into the given flow collector.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

private suspend fun Ref.ObjectRef<String>.pickBottlesFailure(it: FlowCollector<BaseBean<out DriftingBottlesSiftInfo>>) {
    val error = BaseBean<DriftingBottlesSiftInfo>().apply {
        dataInfo = null
        retMsg = this@pickBottlesFailure.element
    }
    it.emit(error)
}
