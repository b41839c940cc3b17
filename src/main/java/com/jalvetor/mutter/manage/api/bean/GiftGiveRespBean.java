package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

/**
 * Reply of a gift send: the sender's balance of the goods used, and the combo id and count of this send.
 */
public class GiftGiveRespBean {
    private GoodsNumInfoPerBean goodsNumInfo;
    private long sendTimesId;
    private int sendTimes;

    public GoodsNumInfoPerBean getGoodsNumInfo() {
        return goodsNumInfo;
    }

    public void setGoodsNumInfo(GoodsNumInfoPerBean goodsNumInfo) {
        this.goodsNumInfo = goodsNumInfo;
    }

    public long getSendTimesId() {
        return sendTimesId;
    }

    public void setSendTimesId(long sendTimesId) {
        this.sendTimesId = sendTimesId;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(int sendTimes) {
        this.sendTimes = sendTimes;
    }
}
