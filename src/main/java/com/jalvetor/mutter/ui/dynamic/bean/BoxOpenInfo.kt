/*
 * Holds a box id and name, two counters num and total, and a nullable list of BoxGoodsInfo items;
 * readers must null-check goodsInfos before iterating.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import java.util.ArrayList

class BoxOpenInfo {
    /**
     * goodsInfos : [{"goodsIcon":"goodsIcon","goodsId":0,"goodsName":"goodsName","goodsNum":0,"goodsType":0,"worthType":0}]
     * num : 0
     * total : 0
     * boxId : 0
     * boxName : boxName
     */
    var goodsInfos: ArrayList<BoxGoodsInfo>? = null
    var num: Int = 0
    var total: Int = 0
    var boxId: Int = 0
    var boxName: String? = null
}
