/*
 * Data source for room game info: getRoomGameTypeInfo forwards its id to RoomApi and returns the
 * resulting Flowable, which GameViewModel.loadRoomGameInfo subscribes to.
 */
package com.jalvetor.mutter.ui.room.model

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.RoomGameInfo
import io.reactivex.Flowable

class RoomGameRepository : ApiSource {

    fun getRoomGameTypeInfo(roomId: Int): Flowable<BaseResult<RoomGameInfo>> {
        return RoomApi.getRoomGameTypeInfo(roomId)
    }
}
