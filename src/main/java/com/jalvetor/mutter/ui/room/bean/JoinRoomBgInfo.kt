/*
 * Holds a room background string (empty by default), a room id and a room type.
 */
package com.jalvetor.mutter.ui.room.bean

class JoinRoomBgInfo {
    var roomBg: String? = ""
    var roomId = 0
    var roomType = 0
}
