package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean
import f.a.f_2

class RedPackRepository : ApiSource {

    /**
     * desc   : 开抢红包
     */
    fun openRedPack(redPackId: Int): f_2<BaseResult<OpenReedPack2Bean>> {
        // Passes the red packet id straight to RoomApi.openRedPack.
        return RoomApi.openRedPack(redPackId)
    }

}
