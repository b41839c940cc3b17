package com.jalvetor.mutter.ui.room.model

import ai.zile.app.base.data.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.RoomGameInfo
import f.a.f_2

class RoomGameRepository : ApiSource {

    /**
     * The argument is forwarded unchanged to RoomApi.getRoomGameTypeInfo.
     */
    fun getRoomGameTypeInfo2(roomId: Int): f_2<BaseResult<RoomGameInfo>> {
        return RoomApi.getRoomGameTypeInfo(roomId)
    }
}
