/*
 * Plain holder for one gift's story row: the goods id, the story text and a lock status, filled
 * through the all-fields constructor or the setters.
 */
package com.jalvetor.mutter.common.bean;

/**
 * Static resource 112 (goods_lock): the story text of one gift, keyed by the gift's goods id.
 */
public class GoodsGiftBiographyItem {
    public String goodsId;
    public String biography;
    /**
     * Stored and returned as given; nothing here checks or interprets its value.
     */
    public int lockStatus;

    public GoodsGiftBiographyItem() {
    }

    /**
     * Arguments go in field order: goodsId, biography, then lockStatus.
     */
    public GoodsGiftBiographyItem(String goodsId, String biography, int lockStatus) {
        this.goodsId = goodsId;
        this.biography = biography;
        this.lockStatus = lockStatus;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
}
