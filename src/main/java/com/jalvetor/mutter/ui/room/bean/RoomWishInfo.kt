/*
 * Mutable wish entry pairing a user with a current count and a target count, where the target
 * defaults to 30.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomWishInfo {
    var userId = 0
    var goodsIcon: String? = null
    var userName: String? = null
    var userHeadPic: String? = null
    var currentNum = 0
    var settingNum = 30
}
