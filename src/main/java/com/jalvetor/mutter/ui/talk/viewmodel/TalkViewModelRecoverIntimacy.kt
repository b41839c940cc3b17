/*
 * Asks the server to restore intimacy for an archive in a room and returns a cold flow, so the
 * request runs only when the flow is collected. The flow emits 0 on success and emits nothing on
 * any failure. Each failure branch stores a message and sets a flag, and the suspendOnFailure
 * block shows that message as a toast and then clears both.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.flow

/**
 * 恢复亲密度
 */
suspend fun TalkViewModel.requestRecoverIntimacy(
    archiveId: String,
    roomId: Int
) = flow {
    var fail = ""
    var isFail = false
    HttpManager.instance.mapApiService.postArchiveId(archiveId, roomId).suspendOnSuccess {
        emit(0)
    }.suspendOnError {
        fail = "修复失败"
        isFail = true
        // Code 1301 replaces the generic failure text with the insufficient-balance message, and
        // any other code keeps the generic text.
        when (exception.code()) {
            1301 -> fail ="账户余额不足"
        }
    }.suspendOnInValid {
        fail = "服务器错误"
        isFail = true
    }.suspendOnException {
        fail = "修复失败"
        isFail = true
    }.suspendOnFailure {
        // The flag check means a toast appears only when one of the branches above recorded a
        // message.
        if (isFail) {
            isFail = false
            showToast(fail)
            fail = ""
        }
    }
}
