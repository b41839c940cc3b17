package com.jalvetor.mutter.manage.bean

/**
 * 幸运礼物奖品信息
 */
class LuckGoodsInfo(
    val giftName: String, // 礼物名称
    val giftNum: Int, // 礼物数量
    val giftType: Int // 礼物类型
)
