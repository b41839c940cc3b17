/*
 * Toasts the exception message of an invalid result from palInfoFlow; when the message is null, no
 * toast appears.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import com.jalvetor.mutter.utils.showToast

/**
 * 请求过程发生异常
 */
internal suspend fun palInfoErrorHandler(invalid: Result.Failure.Invalid<BaseBean<PalGroupInfo>>){
    invalid.exception.message?.showToast()
}
