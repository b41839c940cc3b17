/*
 * Pairs a user ID with a playing flag; the only constructor requires both values.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * @desc: 游戏玩家游戏中事件
 */
class RoomGamePlayerPlaying {
    var userId: Int = 0
    var isPlaying: Boolean = false

    constructor(userId: Int, isPlaying: Boolean) {
        this.userId = userId
        this.isPlaying = isPlaying
    }

}
