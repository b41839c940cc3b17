/*
 * Sends a report of a content id and page number to the report_content_watch host URL. Both the
 * reply and any failure are ignored, so callers get no result and nothing is retried.
 */
package com.jalvetor.mutter.network.api

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ContentWatchReporter {

    fun reportContentWatch(id: Int, page: Int) {
        val url = UrlUtils.getHostUrl("report_content_watch")
        HttpManager.getInstance().mapApiService.postContentUserAction(url, id, page)
            .enqueue(object : Callback<BaseBean<Any>> {
                override fun onResponse(
                    call: Call<BaseBean<Any>>,
                    response: Response<BaseBean<Any>>
                ) {
                    // ignore
                }

                override fun onFailure(call: Call<BaseBean<Any>>, t: Throwable) {
                    // ignore
                }
            })
    }
}
