/*
 * Plain record of one gift exchange, with sender and receiver ids and names, goods, worth, state
 * and room; it has no parsing or logic.
 */
package com.jalvetor.mutter.ui.room.bean;

public class ExchangedGiftInfo {
    public String exchangeId;
    public int exchangeGoodsId;
    public int exchangeGoodsNum;
    public int exchangeState;
    public int fromUserId;
    public String fromUserName;
    public int goodsWorth;
    public int roomId;
    public int roomType;
    public int toUserId;
    public String toUserName;
}
