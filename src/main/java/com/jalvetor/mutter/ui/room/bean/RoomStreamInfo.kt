/*
 * Pairs a user and a toUser (ids, names, head pics) with goods name, icon, count, type,
 * consumeWorth and createTime.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomStreamInfo {
    /**
     * Held as text, unlike the numeric fields, so parse it before arithmetic.
     */
    var consumeWorth: String? = null
    var createTime: Long = 0
    var goodsIcon: String? = null
    var goodsName: String? = null
    var goodsNum = 0
    var goodsType = 0
    var toUserHeadPic: String? = null
    var toUserId = 0
    var toUserName: String? = null
    var userHeadPic: String? = null
    var userId = 0
    var userName: String? = null
}
