package com.jalvetor.mutter.manage.bean

/**
 *   explain:  底部功能栏红点显示 活动 游戏
 */
data class BottomBarRedDotBean(
    val gameDotList : List<String>? = null,
    val giftDotList : List<String>? = null
)
