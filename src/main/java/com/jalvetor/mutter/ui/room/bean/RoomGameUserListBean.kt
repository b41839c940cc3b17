package com.jalvetor.mutter.ui.room.bean

/**
 * @Description  游戏：在线列表用户信息.
 */
data class RoomGameUserListBean(
    val total: Int,
    val userInfoList: List<UserInfo2>
)
