/*
 * Generic chat message with a type code, text and send time, plus optional user, red-packet
 * notice, clan-share and voice-room payloads.
 */
package com.jalvetor.mutter.ui.home.bean

import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage
import com.jalvetor.mutter.ui.register.bean.UserInfo

class ChatCommonMessageBean {
    var redPacketNotice: String? = null
    var chatRoomUserInfo: UserInfo? = null
    var messageType: Int = 0
    var content: String? = null
    var clanInfo: NoticeRoomShareMessage? = null
    /**
     * Int here, unlike the Long times in ChatRoomRedPacketBean.
     */
    var sendMessageTime: Int = 0
    var chatRoomVoiceInfo: ChatRoomVoiceInfo? = null

}
