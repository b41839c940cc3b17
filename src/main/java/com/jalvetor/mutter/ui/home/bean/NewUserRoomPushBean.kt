package com.jalvetor.mutter.ui.home.bean

/**
 * Data class, so equality and copy cover all six fields, and every field is nullable.
 */
data class NewUserRoomPushBean(
        val recommendLetter: String?,//推荐语
        val roomBackgroundImage: String?,//背景图
        val roomNo: Int?, //房间号
        val roomTag: String?,//房间标签
        val roomType: Int?, //房间类型
        val userIcons: List<String>?//头像列表，多个头像
)
