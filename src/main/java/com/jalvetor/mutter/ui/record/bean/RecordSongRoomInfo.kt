/*
 * Holds the room ID and token used to join a karaoke room.
 */
package com.jalvetor.mutter.ui.record.bean

/**
 * K歌房信息
 */
class RecordSongRoomInfo {
    var zeGoRoomId = 0
    var zeGoToken: String? = null
}
