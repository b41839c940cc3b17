/*
 * Downloads the user's horn goods list, wraps it in a Horn and caches it in SpHelper under
 * USER_HORN. When asked, it then posts RoomSendHornEvent so subscribers know the cache changed.
 * The request is asynchronous, so callers read the cached value afterwards rather than a return
 * value.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.room.bean.Horn
import com.jalvetor.mutter.ui.room.bean.HornInfo
import com.jalvetor.mutter.ui.room.event.RoomSendHornEvent
import com.jalvetor.mutter.utils.SpHelper
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object HornManager  {

    @JvmField
    val instance = this

    fun loadHornGoods(isNotify: Boolean) {
        val hostUrl = UrlUtils.getHostUrl("horseracelamp_user_goods")
        HttpManager.getInstance().mapApiService.fetchHornList(hostUrl).enqueue(object : Callback<BaseBean<MutableList<HornInfo>>> {
            override fun onResponse(call: Call<BaseBean<MutableList<HornInfo>>>, response: Response<BaseBean<MutableList<HornInfo>>>) {
                // A response without a body returns here, before the success check, so nothing is
                // cached.
                val result = response.body() ?: return
                if (response.isSuccessful) {
                    val hornList = result.dataInfo
                    val horn = Horn()
                    val dataInfo = ArrayList<HornInfo>()
                    // A null dataInfo still stores a Horn with an empty list, which overwrites any
                    // earlier cache.
                    if (hornList != null) {
                        for (index in hornList.indices) {
                            dataInfo.add(hornList[index])
                        }
                    }
                    horn.list = dataInfo
                    SpHelper.getInstance().putObject("USER_HORN", horn)
                    if (isNotify) {
                        EventBus.getDefault().post(RoomSendHornEvent())
                    }
                }
            }

            override fun onFailure(call: Call<BaseBean<MutableList<HornInfo>>>, t: Throwable) {
            }
        })
    }


}
