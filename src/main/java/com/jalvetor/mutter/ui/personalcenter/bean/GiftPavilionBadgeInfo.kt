package com.jalvetor.mutter.ui.personalcenter.bean

//徽章信息
class GiftPavilionBadgeInfo {
    /**
     * 徽章名称
     */
    var badgeName: String? = null

    /**
     * 徽章图标
     */
    var badgeIcon: String? = null

    /**
     * 已收集的商品数量
     */
    var collectNum: Int = 0

    /**
     * 徽章点亮所需的数量
     */
    var badgeGoodsNum: Int = 0

    /**
     * 徽章点亮可获得的积分
     */
    var badgeScore: Long = 0

    /**
     * 徽章中的商品信息
     */
    var badgeGoodsVoList: List<GiftPavilionBadgeGoods>? = null
}
