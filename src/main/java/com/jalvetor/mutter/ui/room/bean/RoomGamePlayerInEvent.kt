/*
 * Pairs a user ID with an in flag; both are required at construction.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * @desc: 游戏玩家进入事件
 */
class RoomGamePlayerInEvent {
    var userId: Int = 0
    var isIn: Boolean = false

    constructor(userId: Int, isIn: Boolean) {
        this.userId = userId
        this.isIn = isIn
    }

}
