package com.jalvetor.mutter.ui.personalcenter.bean

/**
 * des：送礼宫殿信息
 */

class GiftPavilionInfo {
    /**
     * 灰色展示的文本
     */
    var grayBadgeText: String? = null

    /**
     * 是否置灰
     */
    var grayFlag: Boolean = false

    /**
     * 用户送礼宫殿等级信息
     */
    var pavilionLevelVoList: List<GiftPavilionLevelInfo>? = null

    /**
     * 用户宫殿等级
     */
    var userPavilionLevel: Int = 0

    /**
     * 用户的宫殿经验值
     */
    var userPavilionScore: Long = 0

    /**
     * 徽章点亮信息
     */
    var userLightBadgeVoList: List<GiftPavilionCollectedInfo>? = null

    /**
     * 徽章收集中信息
     */
    var userProgressBadgeVoList: List<GiftPavilionCollectingInfo>? = null

    /**
     * 徽章未收集信息
     */
    var userNotCollectBadgeVoList: List<GiftPavilionNotCollectedInfo>? = null
}
