/*
 * Holds only the blind-box gift fields, each starting at 0 or null.
 */
package com.jalvetor.mutter.ui.room.bean

class AuctionBoxInfo {
    var auctionBlindBoxGiftId = 0
    var auctionBlindBoxGiftIcon: String? = null
    var auctionBlindBoxGiftValue = 0
    var auctionBlindBoxGiftCount = 0
}
