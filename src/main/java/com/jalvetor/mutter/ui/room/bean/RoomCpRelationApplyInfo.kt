/*
 * Read-only record of one user's relation application, compared by value.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomCpRelationApplyInfo(
    val userId: Int,
    val avatar: String?,
    val userName: String?,
    val applyText: String?,
    val drawKey: String?)
