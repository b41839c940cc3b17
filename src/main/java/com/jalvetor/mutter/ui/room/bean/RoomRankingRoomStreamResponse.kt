/*
 * A room id and room type string, compared by reference like RoomRadioGuardResponse.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRankingRoomStreamResponse(
    val roomId: Int,
    val roomType: String
)
