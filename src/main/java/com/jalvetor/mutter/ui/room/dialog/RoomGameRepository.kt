/*
 * Repository for in-room mini-game calls. Each method passes its arguments straight to the
 * matching RoomApi call and returns that call's Flowable of BaseResult, with no caching, threading
 * or mapping.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean
import io.reactivex.Flowable

class RoomGameRepository : ApiSource {

    /**
     * desc:  获取小游戏
     */
    fun getRoomToolbarList(): Flowable<BaseResult<List<RoomToolbarListBean>>> {
        return RoomApi.getRoomToolbarList()
    }

    /**
     * desc:  获取游戏点券数量
     */
    fun getGameTicketNum(): Flowable<BaseResult<GameTicketNumBean>> {
        return RoomApi.getGameTicketNum()
    }

    /**
     * desc:  购买游戏点券
     */
    fun buyGameTicket2(num: Int): Flowable<BaseResult<GameTicketNumBean>> {
        // num is passed unchanged to RoomApi.buyGameTicket, whose result carries the ticket count
        // as GameTicketNumBean.
        return RoomApi.buyGameTicket(num)
    }

    /**
     * desc   : 根据房间id获取游戏信息
     */
    fun getRoomGameInfo(roomId: Int): Flowable<BaseResult<RoomGameInfoBean>> {
        return RoomApi.getRoomGameInfo(roomId)
    }

    /**
     * desc   : 开始玩游戏
     */
    fun openRoomGame2(
        type: Int,
        roomId: Int,
        gameId: Long
    ): Flowable<BaseResult<OpenRoomGameBean>> {
        // The arguments are forwarded in the order type, roomId, gameId.
        return RoomApi.openRoomGame(type, roomId, gameId)
    }
}
