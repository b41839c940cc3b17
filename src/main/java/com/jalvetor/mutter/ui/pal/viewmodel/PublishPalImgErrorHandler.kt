/*
 * Handles an invalid result by toasting its message, when present, then emitting an error bean
 * built from the exception's code and message, so the collector always receives an item.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class PublishPalImgErrorHandler(private val collector: FlowCollector<BaseBean<Any>>) {

    suspend operator fun invoke(invalid: Result.Failure.Invalid<BaseBean<Any>>) {
        invalid.exception.message?.showToast()
        collector.emit(ReturnInfo.error(invalid.exception.code, invalid.exception.message))
    }
}
