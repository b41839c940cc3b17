/*
 * Gift-rank entry for a room user with display fields and gift count.
 */
package com.jalvetor.mutter.ui.home.bean

class CurrentGiftRank {
    val headPic: String = ""
    val userName: String = ""
    var userLevel: Int = 0
        /**
         * userLevel, roomNo and userId have private setters, so outside code only reads them;
         * giftNum and giftNumSpace stay writable.
         */
        private set
    var giftNum: Int = 0
    var roomNo: Int = 0
        private set
    var userId: Int = 0
        private set
    val tagName: String = ""
    val topicColor: String = ""
    val goodsIcon: String = ""
    var giftNumSpace: Int = 0

}
