/*
 * Wraps a nullable list of RoomWishInfo entries under wishGiftInfos, which stays null until
 * assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomWishListRoomInfo {
    var wishGiftInfos: List<RoomWishInfo>? = null

}
