/*
 * Mutable holder of chorus song and user fields; strings start null, integers at zero.
 */
package com.jalvetor.mutter.ui.room.bean

class ChorusInfo {

    var songId: String? = null
    var songName: String? = null
    var chorusUserId = 0
    var chorusNickName: String? = null
    var chorusAvatar: String? = null
    var userId = 0
    var operateType = 0
    var sex = 0
}
