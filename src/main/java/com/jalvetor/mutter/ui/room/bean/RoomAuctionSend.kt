/*
 * One user's total for an auction, keyed by userId in RoomAuctionInfo.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomAuctionSend {
    var userId: Int = 0
    var totalNum: Int = 0
}
