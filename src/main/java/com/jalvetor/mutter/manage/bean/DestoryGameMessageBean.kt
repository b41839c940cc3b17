/*
 * Immutable record naming command, game, room, room type and user; every field has a default.
 */
package com.jalvetor.mutter.manage.bean

class DestoryGameMessageBean(
    val checkClose: Boolean = false //是否关闭游戏(true:关闭，false:不关闭)
    , val commandId: Int = 0, val gameId: Long = 0, val roomId: Int = 0, val roomType: Int = 0, val userId: Int = 0) {
}
