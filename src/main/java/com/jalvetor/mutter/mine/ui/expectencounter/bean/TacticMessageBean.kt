/*
 * Holds one tactic message: recipient id, picture and name, text, update time and type.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.bean

class TacticMessageBean {
    var id: Int = 0
    var isDay: Boolean = false
    var toUserId: Int = 0
    var toUserPic: String? = null
    var toUserName: String? = null
    var content: String? = null
    var lastUpdateTime: Long = 0
    var msgType: Int = 0
}
