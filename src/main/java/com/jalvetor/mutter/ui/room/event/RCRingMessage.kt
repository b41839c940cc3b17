/*
 * Holds one mutable goods id, zero until it is set.
 */
package com.jalvetor.mutter.ui.room.event

class RCRingMessage {

    /**
     * 商品id
     */
    var goodsId = 0
}
