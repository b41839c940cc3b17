package com.jalvetor.mutter.ui.personalcenter.bean

//已点亮的徽章
class GiftPavilionCollectedInfo {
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
     * 徽章点亮的时间
     */
    var lightTime: String? = null
}
