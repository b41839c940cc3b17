package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.core.net.result.suspendOnError
import com.jalvetor.mutter.core.net.result.suspendOnException
import com.jalvetor.mutter.core.net.result.suspendOnFailure
import com.jalvetor.mutter.core.net.result.suspendOnInValid
import com.jalvetor.mutter.core.net.result.suspendOnSuccess
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

class ConfessionViewModel {

    fun getPublishConfig() = flow {
        var error = ""
        val result = HttpManager.getInstance().mapApiService.fetchConfession(
            UrlUtils.getUrl("gaobai_user_card_info")
        )
        result.suspendOnSuccess {
            emit(this.data)
        }.suspendOnError {
            error = message()
        }.suspendOnInValid {
            error = message()
        }.suspendOnException {
            error = "网络异常$code"
        }.suspendOnFailure {
            // The delay holds every failed fetch for 10 seconds before the flow ends. The error,
            // error-response and exception handlers above set the message first, and an empty
            // message ends the flow without emitting or throwing.
            delay(10000)
            if (error.isNotEmpty()) {
                throw Exception(error)
            }
        }
    }

    fun publishConfession(
        contentType: Int?, content: String,
        isAnonymous: Int?, toUserId: Int?, duration: Long
    ) = flow {
        var error = ""
        HttpManager.getInstance().mapApiService.publishConfession(
            UrlUtils.getUrl("gaobai_user_card_edit"),
            contentType.toString(),
            content,
            isAnonymous.toString(),
            toUserId.toString()
        ).suspendOnSuccess {
            val map = EventParams()
            // Only 7 gives the first label. Any other value, null included, gives the second.
            map.put("content_type", if (contentType == 7) "普通告白" else "深情告白")
            map.put("content", content)
            map.put("is_anonymous", isAnonymous == 1)
            map.put("to_user_id", toUserId)
            map.put("goods_num", 1)
            map.put("operate_duration", duration)
            map.put("is_success", true)
            map.put("goods_type", "告白卡")
            SensorsTracker.track("Confession Edit Clicked", map)
            emit(true)
        }.suspendOnError {
            error = "网络异常${response.code()}"
        }.suspendOnInValid {
            // fall back to the response code when the server sent no message
            error = data.message ?: "网络异常${data.code}"
        }.suspendOnException {
            error = "网络异常"
        }.suspendOnFailure {
            val map = EventParams()
            map.put("content_type", if (contentType == 7) "普通告白" else "深情告白")
            map.put("content", content)
            map.put("is_anonymous", isAnonymous == 1)
            map.put("to_user_id", toUserId)
            map.put("goods_num", 1)
            map.put("operate_duration", duration)
            map.put("is_success", false)
            map.put("fail_reason", error)
            map.put("goods_type", "告白卡")
            SensorsTracker.track("Confession Edit Clicked", map)
            // The collector gets exactly one Boolean per call. The toast text may be empty if no
            // earlier handler set a message.
            emit(false)
            showToast(error)
        }
    }

}
