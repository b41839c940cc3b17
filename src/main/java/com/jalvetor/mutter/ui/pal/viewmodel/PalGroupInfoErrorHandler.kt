/*
 * Shows the exception message of an invalid PalGroupInfo result as a toast; a null message shows
 * nothing, and nothing is emitted.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import com.jalvetor.mutter.utils.showToast

/**
 * 请求过程发生异常
 */
internal suspend fun palGroupInfoErrorHandler(invalid: Result.Failure.Invalid<BaseBean<PalGroupInfo>>){
    invalid.exception.message?.showToast()
}
