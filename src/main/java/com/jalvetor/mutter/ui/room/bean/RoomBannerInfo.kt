/*
 * Wraps a room's banner items together with a server time value.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomBannerInfo {
    var list: List<RoomBannerItem>? = null
    var serverTime: Long = 0L
}
