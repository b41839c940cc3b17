/*
 * Immutable value carrying a target user id, a room id and an integer type.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class BusinessParam(
    val toUserId: Int,
    val roomId: Int,
    val type: Int
)
