package com.jalvetor.mutter.manager

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean
import com.jalvetor.mutter.manage.event.UpdateDrawConfigEvent
import com.jalvetor.mutter.utils.SpHelper
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The treasure box entry of the room toolbar: its config (entrance shown or not, and whether the
 * "new"/"updated" animation is due) is asked of the server for the current room with the version
 * (createTime) held, stored under ROOM_TREASURE_BOX_CONFIG, and the toolbars are told to reload
 * it (UpdateDrawConfigEvent type 0). A failed request keeps the stored config.
 */
object DrawConfigManager {

    /** The treasure box's luck type, as the room's draw messages number it (6 = 开宝箱). */
    private const val LUCK_TYPE_TREASURE_BOX = 6
    private const val KEY_TREASURE_BOX_CONFIG = "ROOM_TREASURE_BOX_CONFIG"

    fun requestDrawConfig() {
        val cached = SpHelper.getInstance().getObject<RoomDrawConfigBean>(KEY_TREASURE_BOX_CONFIG, RoomDrawConfigBean::class.java)
        HttpManager.getInstance().mapApiService.fetchRoomDraw(
            UrlUtils.getHostUrl("room_draw_config"),
            LUCK_TYPE_TREASURE_BOX,
            cached?.createTime ?: "",
            RoomController.getInstance().roomId
        ).enqueue(object : Callback<BaseBean<RoomDrawConfigBean>> {
            override fun onResponse(call: Call<BaseBean<RoomDrawConfigBean>>, response: Response<BaseBean<RoomDrawConfigBean>>) {
                val config = response.body()?.dataInfo ?: return
                SpHelper.getInstance().putObject(KEY_TREASURE_BOX_CONFIG, config)
                val event = UpdateDrawConfigEvent()
                event.type = 0
                EventBus.getDefault().post(event)
            }

            override fun onFailure(call: Call<BaseBean<RoomDrawConfigBean>>, t: Throwable) {
            }
        })
    }

    /** The newer toolbar's name for the same request. */
    fun fetchLuckConfig() {
        requestDrawConfig()
    }
}
