package com.jalvetor.mutter.ui.room.bean

/**
 * id	:	红包id		int
 * type	:	红包类型		int
 * worth	:	价值		int
 * icon	:	图标		String
 */
data class RoomRedPackConfig(
    val icon: String?,
    val id: Int,
    val type: Int,
    val worth: Int
)
