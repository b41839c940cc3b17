/*
 * Value record of a red pack type and its nullable config list.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomCreateRedPackBean(val redPackType: Int, val redPackConfig : List<RoomRedPackConfig>?)
