package com.jalvetor.mutter.ui.dynamic.bean

/**
 * goodsIcon and goodsName may be null; the numeric fields default to 0.
 */
class BoxGoodsInfo {
    /**
     * goodsIcon : goodsIcon
     * goodsId : 0
     * goodsName : goodsName
     * goodsNum : 0
     * goodsType : 0
     * worthType : 0
     */
    var goodsIcon: String? = null
    var goodsId: Int = 0
    var goodsName: String? = null
    var goodsNum: Int = 0
    var goodsType: Int = 0
    var worthType: Int = 0
}
