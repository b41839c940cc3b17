package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 动态发布事件
 */
class DynamicPublishResultInfo {

    //动态id
    var contentId: String? = null

    //任务天数
    var taskDescExposureNum: Int = 0

    //发布动态数量
    var taskDescContentNum: Int = 0

    //是否展示弹框
    var showTask: Boolean = false
}
