package com.jalvetor.mutter.ui.personalcenter.bean

/**
 * des：用户送礼宫殿等级
 */

class GiftPavilionLevelInfo {
    /**
     * 灰色展示的文本
     */
    var grayBadgeText: String? = null

    /**
     * 是否置灰
     */
    var grayFlag: Boolean = false

    /**
     * 宫殿头像
     */
    var pavilionIcon: String? = null

    /**
     * 宫殿等级
     */
    var pavilionLevel: Int = 0

    /**
     * 用户的送礼宫殿等级
     */
    var userPavilionLevel: Int = 0

    /**
     * 宫殿等级头衔
     */
    var pavilionLevelTitle: String? = null

    /**
     * 宫殿等级升级所需的评分
     */
    var pavilionLevelScore: Long = 0

    /**
     * 下个宫殿等级所需的评分
     */
    var pavilionLevelNextScore: Long = 0

    /**
     * 用户的宫殿等级点亮的徽章数量
     */
    var userLightSize: Int = 0

    /**
     * 用户的宫殿经验值
     */
    var userPavilionScore: Long = 0
}
