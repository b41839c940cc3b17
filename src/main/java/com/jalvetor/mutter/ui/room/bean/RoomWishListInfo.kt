/*
 * Wraps a nullable list of RoomWishInfo entries with a Long refreshTime that starts at 0.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomWishListInfo {
    var wishList: List<RoomWishInfo>? = null
    var refreshTime: Long = 0

}
