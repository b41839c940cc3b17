package com.jalvetor.mutter.ui.dynamic.bean

/**
 * Describe：
 * 热门房间的信息
 */
data class FindHotRoomBean(
    val roomNo: Int,
    val roomType: Int,
    val onlineCount: Int,
    val tagIcon: String?,
    val topicCover: String?,
    val customizedCover: String?,
    val useCustomizedCover: Boolean,
    val roomTitle: String?

    )
