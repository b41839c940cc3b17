/*
 * Holds one gift entry: its string goods id, an int send id, which currency and how much of it
 * buying it consumes, the level score it adds, and the send type id and name of its group.
 * GoodsGiftListBean.getData fills the two send type fields from the enclosing group, so after that
 * call they match the group's values.
 */
package com.jalvetor.mutter.common.bean;

/**
 * 礼物
 *
 */

public class GoodsGiftItemBean {
    /**
     * 商品id
     */
    public String goodsId;
    /**
     * An int id, separate from the String goodsId above; nothing here links the two.
     */
    public int goodsSendId;
    /**
     * 购买时消耗的货币类型
     */
    public int consumeGoodsType;
    /**
     * 购买时消耗的货币id
     */
    public int consumeGoodsId;
    /**
     * 购买时消耗的货币数量
     */
    public int consumeGoodsNum;

    /**
     * 赠送的商品类型
     */
    public int goodsSendTypeId;

    /**
     * 赠送的商品类型名字
     */
    public String goodsSendTypeName;
    /**
     * Kept as a bare int; the class applies no range to it.
     */
    public int goodsContractLevel;

    /**
     * 增加多少积分
     */
    public int consumeAddLevelScore;

    /**
     * Leaves every field at its Java default: null for the two strings, 0 for the ints.
     */
    public GoodsGiftItemBean() {
    }

    /**
     * Parameters follow field declaration order; several adjacent ints share a type, so swapping
     * two arguments still compiles and fills the wrong fields.
     */
    public GoodsGiftItemBean(String goodsId, int goodsSendId, int consumeGoodsType, int consumeGoodsId, int consumeGoodsNum, int goodsSendTypeId, String goodsSendTypeName, int goodsContractLevel, int consumeAddLevelScore) {
        this.goodsId = goodsId;
        this.goodsSendId = goodsSendId;
        this.consumeGoodsType = consumeGoodsType;
        this.consumeGoodsId = consumeGoodsId;
        this.consumeGoodsNum = consumeGoodsNum;
        this.goodsSendTypeId = goodsSendTypeId;
        this.goodsSendTypeName = goodsSendTypeName;
        this.goodsContractLevel = goodsContractLevel;
        this.consumeAddLevelScore = consumeAddLevelScore;
    }

    public int getConsumeAddLevelScore() {
        return consumeAddLevelScore;
    }

    public int getConsumeGoodsId() {
        return consumeGoodsId;
    }

    public int getConsumeGoodsNum() {
        return consumeGoodsNum;
    }

    public int getConsumeGoodsType() {
        return consumeGoodsType;
    }

    public int getGoodsContractLevel() {
        return goodsContractLevel;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public String getGoodsSendTypeName() {
        return goodsSendTypeName;
    }

    public void setConsumeAddLevelScore(int consumeAddLevelScore) {
        this.consumeAddLevelScore = consumeAddLevelScore;
    }

    public void setConsumeGoodsId(int consumeGoodsId) {
        this.consumeGoodsId = consumeGoodsId;
    }

    public void setConsumeGoodsNum(int consumeGoodsNum) {
        this.consumeGoodsNum = consumeGoodsNum;
    }

    public void setConsumeGoodsType(int consumeGoodsType) {
        this.consumeGoodsType = consumeGoodsType;
    }

    public void setGoodsContractLevel(int goodsContractLevel) {
        this.goodsContractLevel = goodsContractLevel;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    /**
     * Stores the value unchecked, like every setter here; GoodsGiftListBean.getData overwrites it
     * with the group's name.
     */
    public void setGoodsSendTypeName(String goodsSendTypeName) {
        this.goodsSendTypeName = goodsSendTypeName;
    }
}
