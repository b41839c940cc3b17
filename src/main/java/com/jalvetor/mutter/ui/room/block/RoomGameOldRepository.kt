/*
 * Wraps two RoomApi calls for the room game: fetching the game's user list for a room and leaving
 * that game. Each returns RoomApi's Flowable directly for the caller to subscribe to.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean
import io.reactivex.Flowable

class RoomGameOldRepository: ApiSource {

    /**
     * 获取房间游戏用户列表
     */
    fun getRoomGameUserList(roomId: Int): Flowable<BaseResult<RoomGameUserListBean>> {
        return RoomApi.getRoomGameUserList(roomId)
    }

    /**
     * 退出房间游戏
     */
    fun outRoomGame(roomId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.outRoomGame(roomId)
    }
}
