package com.jalvetor.mutter.ui.dynamic.bean

import java.util.ArrayList

/**
 * 获取动态点赞列表所需数据
 */
class DynamicPraiseResponseInfo {

    //当前页面返回的实际条目数量
    var length: Int = 0

    //数据总数
    var total: Int = 0

    //判断是否加载更多
    var isLoadMore: Boolean = false

    //点赞列表
    var data: ArrayList<DynamicPraiseInfo>? = null
}
