/*
 * Mutable holder of an inviter's profile; strings start null, flags false and numbers 0 until set.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean

class ChatClanInviterInfo {
    var clanId = 0
    var clanOwner = false
    var currWeekExperienceNum = 0
    var gender = 0
    var online = false
    var userHeadPic: String? = null
    var userId = 0
    var userLevel = 0
    var userName: String? = null
}
