package com.jalvetor.mutter.network.api

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RunningTimeReporter {

    interface RunningTimeListener {
        fun onSuccess()
        fun onError()
    }

    /**
     * Only the transport outcome and the HTTP status reach the listener; the response body is never inspected.
     */
    fun reportRunningTime(usedTime: Long, callback: RunningTimeListener) {
        val url = UrlUtils.getHostUrl("reportRunningTime")
        HttpManager.getInstance().mapApiService.postTimeCall(url, usedTime)
            .enqueue(object : Callback<BaseBean<Any>> {
                override fun onResponse(
                    call: Call<BaseBean<Any>>,
                    response: Response<BaseBean<Any>>
                ) {
                    // Retrofit calls onResponse for any HTTP reply, including error status codes,
                    // so an error status is reported through onError, as are transport
                    // failures.
                    if (response.isSuccessful) {
                        callback.onSuccess()
                    } else {
                        callback.onError()
                    }
                }

                override fun onFailure(call: Call<BaseBean<Any>>, t: Throwable) {
                    callback.onError()
                }
            })
    }
}
