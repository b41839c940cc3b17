/*
 * Wraps two task-center sign-in requests as LiveData backed by flows that run on the IO
 * dispatcher. The weekly info call emits the returned data or toasts an invalid-response message.
 * The sign-in call emits data on success; on any failure branch it records a reason, reports it to
 * analytics and toasts it. Each call builds a new flow, so every invocation issues its own request
 * once observed.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.WeekSignInBean
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WeekSignInViewModel : ViewModel() {

    /** 获取七日签到信息 */
    fun getWeekSignInInfo(): LiveData<WeekSignInBean> =
        flow<WeekSignInBean> {
            val response = HttpManager.getInstance().mapApiService
                .fetchWeekSignIn(UrlUtils.getUrl("getTaskCenterSignTask"))
            response.suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnInValid {
                // A null message ends the handler without a toast.
                showToast(exception.message ?: return@suspendOnInValid)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    fun weekSignIn(day: Int?): LiveData<Any> =
        flow<Any> {
            // Filled by the error, invalid and exception handlers, which sit before
            // suspendOnFailure in the chain, so the failure branch reads the reason they set.
            var errMsg = ""
            val response = HttpManager.getInstance().mapApiService
                .postPlainAction(UrlUtils.getUrl("getTaskCenterSignIn"))
            response.suspendOnSuccess {
                SensorsTracker.track("Content Task Sign Click", EventParams().apply {
                    // A null day is tracked as 0.
                    put("sign_day", day ?: 0)
                    put("is_success", "成功") })
                emit(data.dataInfo)
            }.suspendOnError {
                errMsg = exception.code().toString()
            }.suspendOnInValid {
                // Falls back to the numeric code when the message is null or empty.
                errMsg = if (exception.message.isNullOrEmpty()) exception.code.toString() else exception.message!!
            }.suspendOnException {
                errMsg = "网络异常"
            }.suspendOnFailure {
                SensorsTracker.track("Content Task Sign Click", EventParams().apply {
                    put("sign_day", day ?: 0)
                    put("is_success", "失败")
                    put("fail_reason", errMsg)
                })
                showToast(errMsg)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
}
