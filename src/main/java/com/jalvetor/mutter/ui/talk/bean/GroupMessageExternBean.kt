/*
 * Data class holding a user profile snapshot, with noble info typed from the register module's
 * User class.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.jalvetor.mutter.ui.register.bean.User

/**
 * Every property is non-null, and only nobleInfo is a var that can be replaced after construction.
 */
data class GroupMessageExternBean(
    val birthday: Long,
    val car: Int,
    val charm: Int,
    val entranceId: Int,
    val experience: Int,
    val headPic: String,
    val headgearId: Int,
    val newUser: Boolean,
    val nickName: String,
    val riskLevel: Int,
    val sex: Int,
    val surfing: Int,
    val userId: Int,
    val userLevel: Int,
    val userType: Int,
    val wealth: Int,
    var nobleInfo:User.Noble
    )
