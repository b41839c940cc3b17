/*
 * Mutable holder linking a clan and its inviter to a target user id.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean

class ChatClanInvitationApplyMessage {
    var clan: ChatClanInfo? = null
    var inviterInfo: ChatClanInviterInfo? = null
    var toUserId = 0
}
