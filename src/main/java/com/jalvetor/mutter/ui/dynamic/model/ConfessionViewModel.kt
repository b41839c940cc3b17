package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.http.config.IHttpConfig
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.http.result.suspendOnError
import com.jalvetor.mutter.net.http.result.suspendOnException
import com.jalvetor.mutter.net.http.result.suspendOnFailure
import com.jalvetor.mutter.net.http.result.suspendOnInValid
import com.jalvetor.mutter.net.http.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.ConfessionInfo
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ConfessionViewModel {

    /**
     * Emits the config data on success and null on failure; the failure toast is shown while the
     * flow is collected.
     */
    fun getPublishConfig(type: Int): Flow<ConfessionInfo?> = flow {
        // Filled in by the error handlers and shown once the request has failed
        var label = ""
        val either = HttpManager.getInstance().mapApiService.getPublishConfig(
            UrlUtils.getUrl(IHttpConfig.CONFESSION_CFG), type)
        either.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnError {
            label = "网络异常" + exception.code()
        }.suspendOnInValid {
            // The elvis binds looser than +, so a present message is shown alone and the code is
            // only appended to the fallback text.
            label = exception.message ?: "网络异常" + exception.code()
        }.suspendOnException {
            label = "网络异常"
        }.suspendOnFailure {
            // Kept after the other handlers so the label they set is in place before the toast;
            // null still gives collectors a value.
            emit(null)
            showToast(label)
        }
    }

    fun getFocusInfo(type: Int): Flow<List<FocusTargetInfo>?> = flow {
        // Filled in by the error handlers and shown once the request has failed
        var label = ""
        val either = HttpManager.getInstance().mapApiService.fetchFocusTargetsPage(
            UrlUtils.getUrl("subscribe_list"), 1, 1, 20, type)
        either.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnError {
            label = "网络异常" + exception.code()
        }.suspendOnInValid {
            label = exception.message ?: "网络异常" + exception.code()
        }.suspendOnException {
            label = "网络异常"
        }.suspendOnFailure {
            // Same order as above: the label must be set before this handler shows it.
            emit(null)
            showToast(label)
        }
    }
}
