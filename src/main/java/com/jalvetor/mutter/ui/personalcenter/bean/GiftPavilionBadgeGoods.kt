/*
 * Mutable goods record holding id, name, icon and source text, plus integer codes for type, worth,
 * send type, balance and collect state.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class GiftPavilionBadgeGoods {
    var balanceType = 0
    var collectState = 0
    var goodsIcon: String? = null
    var goodsId = 0
    var goodsName: String? = null
    var goodsSendType = 0
    var goodsSourceDesc: String? = null
    var goodsType = 0
    var goodsWorth = 0
}
