/*
 * Serializable mutable friend record of user, room, tag and intimacy fields; numbers default to
 * zero, strings to null, and isMore to false.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class OnlineFriendsBean : Serializable {
    var userId = 0
    var roomId = 0
    var tagName: String? = null
    var tagColor: String? = null
    var topicColor: String? = null
    var intimacyScore = 0
    var roomName: String? = null
    var userName: String? = null
    var avatar: String? = null
    var isMore = false
}
