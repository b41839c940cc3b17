/*
 * Wraps the delete request in a cold flow, so nothing is sent to the "daZiDel" endpoint until a
 * collector starts it.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.flow

/**
 * 删除搭子
 *
 * @param id 搭子id
 */
suspend fun palDelete(id: Int) =
    flow {
        val mapApiService = HttpManager.getInstance().mapApiService
        mapApiService.postDaZiSelection(UrlUtils.getUrl("daZiDel"), id)
            .suspendOnSuccess {
                // Emits the requested id rather than the response body, so collectors learn which
                // pal was removed.
                emit(id)
            }.suspendOnInValid {
                exception.message?.showToast()
            }
    }
