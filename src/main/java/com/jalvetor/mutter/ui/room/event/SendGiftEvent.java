/*
 * Event describing one gift send from sender to a single receiver, with count, send type and combo
 * id and times. The constructor fills every field except isAuction.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class SendGiftEvent{
    public UserInfo sender;
    public UserInfo receiver;
    public PresentInfo gift;
    public int giftNum;
    public int goodsSendType;
    public long comboId;
    public int comboTimes;
    public boolean notice;
    /**
     * Not a constructor parameter; stays false unless assigned after construction.
     */
    public boolean isAuction = false;

    public SendGiftEvent(UserInfo sender, UserInfo receiver, PresentInfo gift, int giftNum, int goodsSendType, boolean isDoublePoint, long comboId, int comboTimes) {
        this.sender = sender;
        this.receiver = receiver;
        this.gift = gift;
        this.giftNum = giftNum;
        this.goodsSendType = goodsSendType;
        this.comboId = comboId;
        this.comboTimes = comboTimes;
        // The isDoublePoint argument lands in notice; no field keeps that name.
        this.notice = isDoublePoint;
    }
}
