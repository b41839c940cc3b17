/*
 * Mutable holder of four Int fields: price, gift count, data count and goods id.
 */
package com.jalvetor.mutter.ui.talk.bean

class SendGiftReferDataBean(
    var price: Int,
    var giftNum: Int,
    var dataNum: Int,
    var goodsId: Int) {
}
