/*
 * Holds a game ID, a room ID and a delay in milliseconds.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomGameRankOpenInfo {
    var gameId: String? = null
    var roomId = 0
    var delayMillis: Long = 0
}
