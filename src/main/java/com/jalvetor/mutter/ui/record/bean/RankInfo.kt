/*
 * One leaderboard entry. The followed value may be null, and the rating adapter then hides the
 * follow button.
 */
package com.jalvetor.mutter.ui.record.bean

class RankInfo {
    var userId = 0
    var userName: String? = null
    var userPic: String? = null
    var score = 0f
    var stip = false

    /**
     * 关注
     */
    var followed: Boolean? = false
    var userSurfing = 0

    var sorNum = 0

    /**
     * mvp标识
     */
    var mvpTip = false
}
