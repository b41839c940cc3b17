package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 动态点赞列表所需数据
 */
class DynamicPraiseInfo {

    //动态id
    var objId: Int = 0

    //用户id
    var userId: Int = 0

    //用户头像
    var headPic: String? = null

    //用户名称
    var nickName: String? = null

}
