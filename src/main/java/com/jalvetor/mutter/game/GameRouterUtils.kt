/*
 * Declares a game routing entry point taking context, route, owner flag and entry source.
 */
package com.jalvetor.mutter.game

import android.content.Context

/**
 * 游戏路由管理类
 */
object GameRouterUtils {
    fun routerToGame(
        context: Context,
        router: String,
        isRoomOwner: Boolean = false,
        enterFrom: String
    ) {

    }
}
