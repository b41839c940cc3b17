/*
 * Immutable room id and room type string; not a data class, so equality is by reference.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRadioGuardResponse(
    val roomId: Int,
    val roomType: String
)
