/*
 * Mutable holder; rankShow starts false and gameId null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class GameRankShowInfo {

    /**
     * 游戏id
     */
    var gameId : String? = null
    /**
     * 排行榜是否展示
     */
    var rankShow = false


}
