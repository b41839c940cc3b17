package com.jalvetor.mutter.ui.home.bean

/** 首页-完善个性标签引导页 */
class GuideCompleteTagBean {
    // 展示次数
    var showCount: Int = 0

    // 上次展示的时间
    var time: Long = 0
}
