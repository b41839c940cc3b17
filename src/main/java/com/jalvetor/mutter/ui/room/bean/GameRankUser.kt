/*
 * Mutable holder of one ranking entry; rank is a Long, userId an Int.
 */
package com.jalvetor.mutter.ui.room.bean

class GameRankUser {

    /**
     * 等级排名
     */
    var rank: Long = 0

    /**
     * 用户id
     */
    var userId = 0

    /**
     * 用户昵称
     */
    var nickName: String? = null


    /**
     * 头像
     */
    var headPic: String? = null
}
