/*
 * Auction setting lists: content texts, durations and goods ids.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomAuctionSettingInfo {
    var auctionContent: MutableList<String>? = null
    var auctionTime: MutableList<String>? = null
    var auctionGoodsIds: MutableList<Int>? = null
}
