/*
 * Immutable payload pairing a command id and timestamp with a room's team info.
 */
package com.jalvetor.mutter.ui.room.bean

data class Body(
    val commandId: Int,
    val currentTimeStamp: Long,
    val roomId: Int,
    val roomType: Int,
    val teamInfo: TeamListBean
)
