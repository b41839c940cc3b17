/*
 * Records a gift id and count, return coin, charm value, animation goods id and recipient name.
 */
package com.jalvetor.mutter.manage.bean

data class GiftCardBean(
    var giftId: Int = 0,
    var giftNum: Int = 0,
    var returnCoin: Long = 0,
    var charmValue: Long = 0,
    var showAnimationGoodsId: Long = 0,
    var toUserName: String = ""
)
