/*
 * Voice-room summary: number, title, cover and tag fields, password status and online count.
 */
package com.jalvetor.mutter.ui.home.bean

class ChatRoomVoiceInfo {
    var roomNo: Int = 0
    /**
     * Strings default to empty, not null.
     */
    var roomTitle: String = ""
    var pwStatus: Int = 0
    var topicCover: String = ""
    var tagName: String = ""
    var topicColor: String = ""
    var roomImg: String = ""
    var useCustomizedCover: Boolean = false
    var customizedCover: String = ""
    var onlineCount: Int = 0
}
