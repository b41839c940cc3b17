package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.http.result.suspendOnError
import com.jalvetor.mutter.base.http.result.suspendOnException
import com.jalvetor.mutter.base.http.result.suspendOnFailure
import com.jalvetor.mutter.base.http.result.suspendOnInValid
import com.jalvetor.mutter.base.http.result.suspendOnSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ConfessionViewModel {

    /**
     * Cold flow: the request is sent only when collected, once per collection. It emits true on
     * success and false from the failure handler; the error, invalid and exception handlers only
     * store their text in responeBean.
     */
    fun publishConfession(
        type: Int?,
        level: Int?,
        content: String,
        price: Int?,
        userId: Int?,
        time: Long
    ): Flow<Boolean> = flow {
        var responeBean = ""
        HttpManager.getInstance().mapApiService.postGoodsComment(
            UrlUtils.getUrl("gaobai_publish"),
            type,
            level,
            content,
            price
        ).suspendOnSuccess {
            emit(true)
        }.suspendOnError {
            responeBean = toString()
        }.suspendOnInValid {
            responeBean = toString()
        }.suspendOnException {
            responeBean = toString()
        }.suspendOnFailure {
            emit(false)
        }
    }
}
