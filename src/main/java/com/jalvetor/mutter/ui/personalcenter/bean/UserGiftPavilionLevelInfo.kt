/*
 * Mutable pavilion level summary for a user; strings default to null, numbers to zero and grayFlag
 * to false.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class UserGiftPavilionLevelInfo {

    /**
     * 宫殿等级icon
     */
    var pavilionLevelIcon: String? = null

    /**
     * 宫殿等级名称
     */
    var pavilionLevelTitle: String? = null

    /**
     * 用户宫殿等级
     */
    var pavilionLevel: Int = 0

    /**
     * 是否置灰
     */
    var grayFlag: Boolean = false

    /**
     * 徽章点亮数量
     */
    var lightBadgeNum: Int = 0
}
