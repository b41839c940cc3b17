/*
 * Saves an invalid result's exception message into a shared mutable string holder, using empty
 * text for null, so later steps can read it.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import kotlin.jvm.internal.Ref

private suspend fun Ref.ObjectRef<String>.pickBottlesErrorCapture(it: Result.Failure.Invalid<BaseBean<DriftingBottlesSiftInfo>>) {
    element = it.exception.message.orEmpty()
}
