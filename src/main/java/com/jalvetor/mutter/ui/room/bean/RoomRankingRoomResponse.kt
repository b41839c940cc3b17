/*
 * Immutable room id and type plus two integer selectors, type and listType; equality is by
 * reference.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRankingRoomResponse(
    val roomId: Int,
    val roomType: String,
    val type: Int,
    val listType: Int
)
