/*
 * Holds a total count with a nullable list of RoomVipCardBean entries; nothing ties total to the
 * list size.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomVipCardUserInfo(val total: Int,
                          val list: List<RoomVipCardBean>?)
