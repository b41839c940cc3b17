/*
 * Mutable holder of user, room and toRoom ids, a stream alias and mic status; numbers default to
 * 0, the alias to null.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomPkTargetStreamInfo {
    var userId = 0
    var roomId = 0
    var toRoomId = 0
    var streamAlias: String? = null
    var micStatus = 0
    var toRoomType = 0
}
