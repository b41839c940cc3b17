package com.jalvetor.mutter.manage.bean

/**
 *  家族等级返回数据
 *
 */
class ClanLevelConfigInfo {
    /**
     * level defaults to 0; every string field stays null until assigned.
     */
    var level = 0//等级
    var icon // 图标
            : String? = null
    var roomBack // 房间背景
            : String? = null
    var backColor // 背景色
            : String? = null
    var fontColor // 字体色
            : String? = null

}
