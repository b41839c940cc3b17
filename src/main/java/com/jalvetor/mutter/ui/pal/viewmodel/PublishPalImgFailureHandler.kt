/*
 * Turns an HTTP error into a fixed error bean with code -9 and a fixed message, ignoring the
 * failure's own details.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class PublishPalImgFailureHandler(private val collector: FlowCollector<BaseBean<Any>>) {

    suspend operator fun invoke(failure: Result.Failure.HttpError<BaseBean<Any>>) {
        collector.emit(ReturnInfo.error(-9, "发送失败"))
    }
}
