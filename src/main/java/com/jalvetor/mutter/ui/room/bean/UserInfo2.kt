package com.jalvetor.mutter.ui.room.bean

/**
 *
 * @desciption 玩家信息
 */
class UserInfo2 (
    val avatar: String,

    val status: Int,

    val uid: Int,

    val userName: String
)
