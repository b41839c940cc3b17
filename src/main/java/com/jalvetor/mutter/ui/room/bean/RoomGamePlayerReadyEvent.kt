/*
 * Pairs a user ID with a ready flag; the only constructor requires both values.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * @desc: 游戏玩家准备事件
 */
class RoomGamePlayerReadyEvent {
    var userId: Int = 0
    var isReady: Boolean = false

    constructor(userId: Int, isReady: Boolean) {
        this.userId = userId
        this.isReady = isReady
    }

}
