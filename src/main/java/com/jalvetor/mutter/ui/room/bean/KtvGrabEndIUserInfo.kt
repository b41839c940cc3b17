/*
 * Holds a nullable avatar, an integer count, a user id and a follow flag that starts false.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabEndIUserInfo {
    var avatar //头像
            : String? = null
    var num //次数
            = 0
    var userId: Int = 0
    //是否关注
    var follow = false
}
