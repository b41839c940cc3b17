package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class PokePalErrorHandler(private val collector: FlowCollector<BaseBean<Any>?>) {

    /**
     * Collectors must read a null item as this one code; every other invalid result emits nothing.
     */
    suspend operator fun invoke(invalid: Result.Failure.Invalid<BaseBean<Any>>) {
        // this error code is passed on as a null item instead of a toast
        if (invalid.exception.code == 250033) {
            collector.emit(null)
        } else {
            invalid.exception.message?.showToast()
        }
    }
}
