/*
 * Three mutable Int ids that default to zero until assigned.
 */
package com.jalvetor.mutter.ui.room.event

class RCRingChangeMessage {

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
