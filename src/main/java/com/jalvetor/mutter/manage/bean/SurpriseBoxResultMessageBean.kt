/*
 * Holds a surprise-box result, listing the goods a user won along with the room and sender details
 * used for display.
 */
package com.jalvetor.mutter.manage.bean

class SurpriseBoxResultMessageBean(
    val commandId: Int,
    val luckGoodsInfo: List<LuckGoodsInfo>,
    val roomId: Int,
    val roomMessageDisplayFlag: Int,
    val roomName: String,
    val sendGiftName: String,
    val userId: Int,
    val sendMessageSecondType: Int,
    val userName: String
)
