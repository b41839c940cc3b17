package com.jalvetor.mutter.manage.bean

/**
 * GiftCardMessage 礼物卡信息通知
 */
data class GiftCardMessageBean(
    val commandId:Int = 0,
    val gift: GiftCardBean?= null,
)
