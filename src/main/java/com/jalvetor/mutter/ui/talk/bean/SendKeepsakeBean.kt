package com.jalvetor.mutter.ui.talk.bean

/**
 * 信物bean
 */
data class SendKeepsakeBean(
    val goodsId: Int?,
    val curWearGoodsId:Int?,
    val goodsName: String?,
    val goodsDesc: String?,
    val goodsIcon: String?,
    val charmValue: Double?,
    val intimacyValue: Double?,
    val protectionValue: Double?,
    val pledgeContentTitle: String?,
    val pledgeEnergyTitle: String?
)
