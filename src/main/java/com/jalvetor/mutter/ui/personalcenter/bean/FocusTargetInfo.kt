/*
 * Record linking userId to toUserId, with each side's state and profile plus a remark name; every
 * parameter has a default.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

import com.jalvetor.mutter.ui.cp.bean.resp.SparkInfoBean
import com.jalvetor.mutter.ui.register.bean.UserInfo

/**
 * Only userState, isSelected and sparkInfo are var, so only these can change after construction.
 */
data class FocusTargetInfo(
    val id: Int = 0,
    val subscribeType: Int = 0,
    val userId: Int = 0,
    var userState: Int = 0,
    val toUserId: Int = 0,
    val toUserState: Int = 0,
    val userInfo: UserInfo? = null,
    val toUserInfo: UserInfo? = null,
    val remarkName: String? = "",
    var isSelected: Boolean = false,
    var sparkInfo: SparkInfoBean? = null
)
