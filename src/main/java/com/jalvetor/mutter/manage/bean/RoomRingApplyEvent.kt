/*
 * Carries a sender, a receiver and one goods item in mutable fields. Ids default to 0 and strings
 * to null until set.
 */
package com.jalvetor.mutter.manage.bean

class RoomRingApplyEvent {
    var userId = 0
    var userName: String? = null
    var userIcon: String? = null
    var goodsId = 0
    var goodsIcon: String? = null
    var toUserId = 0
    var toUserName: String? = null
    var toUserIcon: String? = null
    var goodsName: String? = null
    var drawKey //幸运礼物key
            : String? = null //null 普通 非null 幸运礼物
}
