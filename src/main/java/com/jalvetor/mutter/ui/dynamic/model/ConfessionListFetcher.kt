/*
 * Requests the list for the given type and emits its payload, or on failure emits null and shows
 * an error text built by earlier handlers.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicContentInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

suspend fun ConfessionListFetcher( emit: FlowCollector<DynamicContentInfo?>, type: Int) {
    // Stays empty unless a handler earlier in the chain fills it.
    var message = ""
    HttpManager.getInstance().getMapApiService().fetchDynamicContent(UrlUtils.getUrl("gaobai_list"), type).apply {
        suspendOnSuccess {
            emit.emit(data.dataInfo)
        }.suspendOnError {
            message = "网络异常${this.exception.code()}"
        }.suspendOnInValid {
            // Uses the exception message, else the code.
            message = this.exception.message ?: "网络异常${this.exception.code}"
        }.suspendOnException {
            message = "网络异常"
        }.suspendOnFailure {
            // Runs after the handlers above in the chain, so message is already set when shown.
            emit.emit(null)
            showToast(message)
        }
    }
}
