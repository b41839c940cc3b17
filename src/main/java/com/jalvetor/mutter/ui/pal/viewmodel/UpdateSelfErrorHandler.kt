/*
 * Shows the invalid result's message as a toast, if there is one; nothing is emitted, so
 * collectors see no item.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.showToast

class UpdateSelfErrorHandler {

    suspend operator fun invoke(invalid: Result.Failure.Invalid<BaseBean<Any>>) {
        invalid.exception.message?.showToast()
    }
}
