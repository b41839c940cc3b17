/*
 * Four mutable Int fields, each starting at zero, so an unset field reads as zero rather than
 * null.
 */
package com.jalvetor.mutter.ui.room.event

class RCKeepsakeChangeMessage {

    /**
     * 类型
     */
    var contractType = 0

    /**
     * 用户id
     */
    var userId = 0

    /**
     * 对象id
     */
    var toUserId = 0

    /**
     * 当前商品id
     */
    var curGoodsId = 0
}
