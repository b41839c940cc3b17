/*
 * Value record pairing two users' mic info with a relation key, text and background.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomCpRelationReceiveInfo(
    // 关系key
    val drawKey: String?,
    val userRelationInfo: RoomCpUserMicInfo?,
    val toUserRelationInfo: RoomCpUserMicInfo?,
    val content: String?,
    val backgroundImage: String?
)
