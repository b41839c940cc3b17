/*
 * Posts the pal id to the "daZiPolish" endpoint within a cold flow; on success, collectors receive
 * that same id back.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.flow

/**
 * 擦亮搭子
 */
suspend fun palPolish(id: Int) = flow {
    val mapApiService = HttpManager.getInstance().mapApiService
    mapApiService.postDaZiSubmit(UrlUtils.getUrl("daZiPolish"), id)
        .suspendOnSuccess {
            emit(id)
        }.suspendOnInValid {
            // This branch emits nothing; a non-null message is toasted instead.
            exception.message?.showToast()
        }
}
