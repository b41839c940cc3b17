/*
 * Requests drift-bottle sift info through the shared HTTP service and emits a successful
 * response's data into the flow; an invalid result emits nothing.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<BaseBean<DriftingBottlesSiftInfo>>.siftInfoRequest() {
    HttpManager.getInstance().mapApiService.fetchDriftSift(UrlUtils.getUrl("driftBottleGetUserState"))
        .suspendOnSuccess {
            emit(data)
        }
        .suspendOnInValid {
            // On the invalid path, the message is passed to showToast, and the safe call skips the
            // toast when the exception has no message.
            exception.message?.showToast()
        }
}
