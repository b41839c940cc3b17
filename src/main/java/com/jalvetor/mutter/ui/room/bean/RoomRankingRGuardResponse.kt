/*
 * Immutable room id, room type and target user id, the target id held as a String.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRankingRGuardResponse(
    val roomId: Int,
    val roomType: String,
    val toUserId: String
)
