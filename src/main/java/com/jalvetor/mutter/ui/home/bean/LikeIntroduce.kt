package com.jalvetor.mutter.ui.home.bean

/** 首页喜欢我的介绍 */
class LikeIntroduce {
    // 头像
    var avatars: List<String>? = null

    // 喜欢总人数
    var likeFansCount: Long = 0
}
