/*
 * Read-only game entry for a room; as a plain class it compares by identity.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomGameInfoBean(
    val createTime: Long,
    val gameId: String,
    val gameIcon: String,
    val id: Int,
    val open: Int,
    val roomId: Int,
    val userId: Int
)
