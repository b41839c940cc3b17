package com.jalvetor.mutter.ui.talk.bean

/**
 * 戒指bean
 */
data class SendRingBean(
    val goodsId: Int?,
    val curWearGoodsId:Int?,
    val goodsName: String?,
    val goodsDesc: String?,
    val goodsIcon: String?,
    val charmValue: Double?,
    val intimacyValue: Double?,
    val protectionValue: Double?
)
