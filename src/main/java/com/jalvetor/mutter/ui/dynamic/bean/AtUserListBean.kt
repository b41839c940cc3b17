/*
 * Holds three user counts and a user list; every field defaults to zero or empty.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

data class AtUserListBean(
        var latelyAtNum: Int = 0,
        var friendNum: Int = 0,
        var followNum: Int = 0,
        var userInfos: List<UserInfo> = arrayListOf(),
)
