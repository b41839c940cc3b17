/*
 * Exposes only the leave-room-game call. It passes the room id to RoomApi.outRoomGame and returns
 * that Flowable.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import io.reactivex.Flowable

class RoomGameRepository: ApiSource {

    /**
     * 退出房间游戏
     */
    fun outRoomGame(roomId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.outRoomGame(roomId)
    }
}
