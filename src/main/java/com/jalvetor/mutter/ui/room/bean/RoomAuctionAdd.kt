/*
 * Carries a user's head picture and a number of added goods.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomAuctionAdd {
    var headPic: String? = null
    var addGoodsNum: Int = 0
}
