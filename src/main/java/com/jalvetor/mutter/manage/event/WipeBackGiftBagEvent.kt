package com.jalvetor.mutter.manage.event

/**
 擦出礼包
 */
data class WipeBackGiftBagEvent(
    val userId:Int
)
