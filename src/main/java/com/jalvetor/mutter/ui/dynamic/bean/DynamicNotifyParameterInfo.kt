package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 获取 动态，个人中心帖子列表参数
 */
class DynamicNotifyParameterInfo {

    //页码
    var page: Int = 0

    //每页显示条数
    var size: Int = 0

    //参数（1:动态，2:自己 3：我赞过的）
    var type: Int = 0
}
