/*
 * Holds one prize: ids, name, icon, quantity and total worth, each defaulting to zero or null.
 */
package com.jalvetor.mutter.ui.present.bean

data class DirectBrushLuckyReward (

    var prizeId: Int=0,
    var goodsId: Int=0,
    var goodsType: Int=0,

    var goodsName: String?=null,
    // 礼物图片
    var goodsIcon: String?=null,

    var goodsNum: Int=0,// 礼物数量

    var goodsWorth: Int=0,// 总价值

    var masterType: Int=0

)
