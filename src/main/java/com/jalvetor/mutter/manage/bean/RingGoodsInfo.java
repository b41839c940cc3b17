/*
 * Pairs an int goods id, default 0, with one RingResourceInfo reference, null until set; neither
 * field is checked or derived.
 */
package com.jalvetor.mutter.manage.bean;

public class RingGoodsInfo {
    private RingResourceInfo equityInfo;
    private int goodsId;

    public RingResourceInfo getEquityInfo() {
        return equityInfo;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setEquityInfo(RingResourceInfo equityInfo) {
        this.equityInfo = equityInfo;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
