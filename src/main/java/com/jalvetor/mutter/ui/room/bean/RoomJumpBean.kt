/*
 * Holds a creation time and luck details; isNew defaults to 2.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomJumpBean(
    var createTime: Long,
    var entrance: Int = 0,
    var isNew: Int = 2,
    var luckType: Int,
    var luckIcon: String,
    var lucName: String,
    var luckKey: String
)
