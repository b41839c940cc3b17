/*
 * Posts the pal id and result value to the "daZiMutualFollow" endpoint within a cold flow,
 * emitting the response's data on success.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.flow

/**
 * 搭子互相关注
 */
suspend fun palMutualFollow(id: Int, result: Int) = flow<BaseBean<Any>> {
    val mapApiService = HttpManager.getInstance().mapApiService
    mapApiService.postDaZiToUser(
        UrlUtils.getUrl("daZiMutualFollow"),
        id,
        result
    ).suspendOnSuccess {
        emit(this.data)
    }.suspendOnInValid {
        // This branch emits nothing; it shows the exception message as a toast only when the
        // message is non-null.
        exception.message?.showToast()
    }
}
