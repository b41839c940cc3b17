package com.jalvetor.mutter.ui.room.event

/**
 * Description:cp绑定
 */
data class RoomCPBindEvent(val drawKey: String?, val userId: Int, val roomId: Int)
