/*
 * Mutable holder of a user's career level and a nullable list of games.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class GameCareerInfo {
    var userGameInfoList: ArrayList<GameUserInfo>? = null
    var careerLevel = 0
    var userId = 0
}
