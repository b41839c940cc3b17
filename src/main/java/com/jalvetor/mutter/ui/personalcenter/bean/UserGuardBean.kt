/*
 * Mutable wrapper around one nullable UserInfo from the register package.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class UserGuardBean(
    var userInfo: UserInfo?
)
