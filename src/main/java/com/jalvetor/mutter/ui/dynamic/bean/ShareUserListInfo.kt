/*
 * Holds a list of share users, their total count and a group-share visibility switch.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class ShareUserListInfo {
    var total: Int = 0
    var shareUsers: List<UserInfo>? = null
    //是否显示群分享的内容 0是不显示 1显示
    var clanShow: Int = 0
}
