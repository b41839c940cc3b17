/*
 * Holds process-wide, nullable lists of users, songs and audio rooms that any caller can read or
 * replace.
 */
package com.jalvetor.mutter.ui.find.bean

import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.SongInfo

object SearUserManager {
    var userList: List<UserInfo>? = null
    var songInfos: List<SongInfo>? = null
    var roomInfos: List<RoomsInfo.AudioRoomInfo>? = null

}
