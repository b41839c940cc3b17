package com.jalvetor.mutter.manager

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.room.bean.BeastInfo
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State of the beast activity: the last BeastInfo the server gave (for the room the user is in,
 * room 0 outside a room). The splash screen fetches it at start and the room's beast block on
 * open; each fetched state is kept in beastInfo and posted on EventBus, like the BeastInfo system
 * messages. A failed fetch keeps the previous state.
 */
class BeastManager private constructor() {

    var beastInfo: BeastInfo? = null

    fun fetchBeastStatus() {
        val url = UrlUtils.getHostUrl("fetch_beast_info")
        val roomId = RoomController.getInstance().roomId
        HttpManager.getInstance().mapApiService.fetchBeastInfo(url, roomId)
            .enqueue(object : Callback<BaseBean<BeastInfo>> {
                override fun onResponse(call: Call<BaseBean<BeastInfo>>, response: Response<BaseBean<BeastInfo>>) {
                    val info = response.body()?.dataInfo ?: return
                    beastInfo = info
                    EventBus.getDefault().post(info)
                }

                override fun onFailure(call: Call<BaseBean<BeastInfo>>, t: Throwable) {
                }
            })
    }

    /** Kotlin callers write BeastManager.getInstance(), Java callers BeastManager.Starter.getInstance(). */
    companion object Starter {
        @get:JvmName("lazyInstance")
        private val instance by lazy { BeastManager() }

        fun getInstance(): BeastManager = instance
    }
}
