/*
 * Plain holder for one goods entry, with getters and setters and no parsing of its own, so its
 * values are whatever its filler sets.
 */
package com.jalvetor.mutter.manage.api.message.system;

/**
 * One goods item of a goods-list system message (GoodsListMessage): icon, name and count.
 */
public class SystemGiftMessage {
    private String goodsIcon;
    private String goodsName;
    /**
     * Stays 0 when never set, while the icon and name stay null.
     */
    private int goodsNum;

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
