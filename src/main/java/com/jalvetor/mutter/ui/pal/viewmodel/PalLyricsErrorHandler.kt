/*
 * Shows the exception message of an invalid lyrics result as a toast, and skips it when the
 * message is null.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.pal.bean.PalLyricInfo
import com.jalvetor.mutter.utils.showToast

/**
 * 请求过程发生异常
 */
internal suspend fun palLyricsErrorHandler(invalid: Result.Failure.Invalid<BaseBean<PalLyricInfo>>){
    invalid.exception.message?.showToast()
}
