package com.jalvetor.mutter.manage.bean

/**
 * Colors and icon are nullable, so a level may have no styling.
 */
class LevelKtvGrabBean {
    // 用户等级
    var level:Int = 0

    // 用户等级的字体颜色
    var fontColor:String? = null

    // 用户等级的背景颜色
    var backgroundColor:String? = null

    // K 歌特权图标
    var icon:String? = null
}
