/*
 * Mutable holder of one game's id, name, icon, achievement frame and achievement level.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class GameUserInfo {
    var gameAchievementFrame: String? = null
    var gameAchievementLevel = 0
    var gameIcon: String? = null
    var gameId: String? = null
    var gameName: String? = null
}
