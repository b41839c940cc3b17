package com.jalvetor.mutter.ui.personalcenter.bean

//收集中的徽章
class GiftPavilionCollectingInfo {
    /**
     * 徽章id
     */
    var badgeId: Int = 0

    /**
     * 徽章名称
     */
    var badgeName: String? = null

    /**
     * 徽章图标
     */
    var badgeIcon: String? = null

    /**
     * 每个徽章所需要的商品数量
     */
    var badgeGoodsNum: Int = 0

    /**
     * 收集中的徽章中的收集到了多少个商品
     */
    var collectGoodsNum: Int = 0
}
