/*
 * One page of dynamic notifications, with total count, page index and page size.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import java.util.ArrayList

class DynamicNotifyGroupInfo {

    //数据总数
    var total: Int = 0

    //当前页
    var index: Int = 0

    //每页显示条目个数
    var length: Int = 0

    //当前页数据列表
    var data: ArrayList<DynamicNotifyInfo>? = null

}
