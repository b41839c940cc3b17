/*
 * Event bundling one gift send to several receivers: sender, receiver array, gift, count, send
 * type, combo id and combo times, plus an allMic flag. The array is kept by reference, so the
 * caller's later edits to it show through. The constructor's isDoublePoint argument is not kept
 * under that name.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class SendBatchGiftEvent{
    public UserInfo sender;
    public UserInfo[] receiver;
    public PresentInfo gift;
    public int giftNum;
    public int goodsSendType;
    public long comboId;
    public int comboTimes;
    public boolean notice;
    public boolean allMic;

    public SendBatchGiftEvent(UserInfo sender, UserInfo[] receiver, PresentInfo gift, int giftNum, int goodsSendType, boolean isDoublePoint, long comboId, int comboTimes
            ,boolean allMic) {
        this.sender = sender;
        this.receiver = receiver;
        this.gift = gift;
        this.giftNum = giftNum;
        this.goodsSendType = goodsSendType;
        this.comboId = comboId;
        this.comboTimes = comboTimes;
        // isDoublePoint is stored in the notice field; no field carries the parameter's own name.
        this.notice = isDoublePoint;
        this.allMic = allMic;
    }
}
