package com.jalvetor.mutter.ui.room.bean

/**
 * All three fields default to 0, so an absent value is read as 0, not null.
 */
class RoomLuckyBagOpenBean {
    /**
     * @see RoomLuckType
     */
    var goodsType: Int = 0

    /**
     * 如果是 @see RoomLuckType#BONUS_LUCKY类型，此字段有值 房间幸运礼物id
     */
    var luckBagId: Int = 0

    /**
     * 如果是@see RoomLuckType#BONUS_LUCKY类型就是 本期获得奖励
     */
    var receiveCoins: Int = 0
}
