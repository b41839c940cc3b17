/*
 * Immutable red-packet record for a chat room, with sender info, coin amount, counts, states and
 * Long times.
 */
package com.jalvetor.mutter.ui.home.bean

/**
 * No parameter has a default or is nullable.
 */
class ChatRoomRedPacketBean(
    val avatar: String,
    val userName: String,
    val coin:Int,
    val commandId:Int,
    val createTime: Long,
    val expireTime: Long,
    val message_extern: String,
    val redId: Int,
    val redPackNum: Int,
    val roomId: Int,
    val roomType: Int,
    val startTime: Long,
    val state: Int,
    val openState:Int,
    val currentTime: Long
)
