package com.jalvetor.mutter.ui.home.bean

/** 首页漂流瓶拆开次数 */
class GuideSoulMatchBean {
    // 拆开瓶子次数
    var count: Int = 0

    // 该次展示的时间
    var time: Long = 0
}
