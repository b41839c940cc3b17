/*
 * Mutable room and song fields; numeric ones default to zero, while the list and strings default
 * to null.
 */
package com.jalvetor.mutter.ui.home.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

/** 引导偷听ktv房间 */
class GuideKtvGrabRoomInfo {
    var roomId: Int = 0
    var roomType: Int = 0
    var singUserCount: Int = 0
    var singUsersList: List<UserInfo>? = null
    var songId: String? = null
    var songName: String? = null
}
