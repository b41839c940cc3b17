/*
 * Posts room activity data (page, role, peak user and mic counts, and three optional list strings)
 * to the room_hot_data host URL without checking the reply.
 */
package com.jalvetor.mutter.network.api

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RoomHotReporter {

    /**
     * The list strings go to the API as given, so null values pass through unchanged, and both the
     * success and failure callbacks do nothing.
     */
    fun reportRoomHotData(
        page: Int, role: Int,
        maxUserCount: Int, maxMicroCount: Int,
        userList: String?,
        microList: String?,
        messageList: String?
    ) {
        val url = UrlUtils.getHostUrl("room_hot_data")
        HttpManager.getInstance().mapApiService.postRoomHotData(
            url,
            page,
            role,
            maxUserCount,
            maxMicroCount,
            userList,
            microList,
            messageList
        )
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
