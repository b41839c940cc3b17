package com.jalvetor.mutter.manager

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean
import com.jalvetor.mutter.manager.event.LuckDrawUpdateEvent
import com.jalvetor.mutter.utils.CacheManager
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The lucky draw (转盘) entry of the room: its config is asked of the server for the current room
 * with the version (createTime) held, cached under ROOM_LUCK_DRAW_CONFIG, and the entry block is
 * told to re-read it (LuckDrawUpdateEvent type 1). A failed request keeps the cached config.
 */
object LuckDrawManager {

    /** The lucky draw's luck type, as the room's draw messages number it (3 = 转盘). */
    private const val LUCK_TYPE_DRAW = 3
    private const val KEY_LUCK_DRAW_CONFIG = "ROOM_LUCK_DRAW_CONFIG"

    fun init() {
        val cached = CacheManager.getInstance().getObject(KEY_LUCK_DRAW_CONFIG, RoomDrawConfigBean::class.java)
        HttpManager.getInstance().mapApiService.fetchRoomDraw(
            UrlUtils.getHostUrl("room_draw_config"),
            LUCK_TYPE_DRAW,
            cached?.createTime ?: "",
            RoomController.getInstance().roomId
        ).enqueue(object : Callback<BaseBean<RoomDrawConfigBean>> {
            override fun onResponse(call: Call<BaseBean<RoomDrawConfigBean>>, response: Response<BaseBean<RoomDrawConfigBean>>) {
                val config = response.body()?.dataInfo ?: return
                CacheManager.getInstance().putObject(KEY_LUCK_DRAW_CONFIG, config)
                EventBus.getDefault().post(LuckDrawUpdateEvent(1))
            }

            override fun onFailure(call: Call<BaseBean<RoomDrawConfigBean>>, t: Throwable) {
            }
        })
    }
}
