/*
 * Describes one tab of the gift panel: its send type id and name, whether sorting is shown, the
 * goods ids it lists, and the box send counts that can be chosen.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

public class GiftPanelInfo {

    /**
     * Known values for goodsSendTypeId; TYPE_PACKAGE is -1, outside the positive codes, and 3, 4,
     * 7 and 8 have no constant here.
     */
    public static final int TYPE_PACKAGE = -1;
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_CONTRACT = 2;
    public static final int TYPE_PRIVILEGE = 5;
    public static final int TYPE_SURPRISE_BOX = 6;
    public static final int TYPE_SILVER = 9;
    public static final int TYPE_RING = 10;
    public static final int TYPE_MONTHLY_CARD = 11;

    public int goodsSendTypeId;
    public String goodsSendTypeName;
    public boolean showSort;
    public List<Integer> goodsId;
    /**
     * boxSendNumEnum has a getter but no setter, unlike the other fields, though it is public and
     * can be assigned directly.
     */
    public List<BoxSendNum> boxSendNumEnum;

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public String getGoodsSendTypeName() {
        return goodsSendTypeName;
    }

    public boolean isShowSort() {
        return showSort;
    }

    public List<Integer> getGoodsId() {
        return goodsId;
    }

    public List<BoxSendNum> getBoxSendNumEnum() {
        return boxSendNumEnum;
    }

    public void setGoodsId(List<Integer> goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    public void setGoodsSendTypeName(String goodsSendTypeName) {
        this.goodsSendTypeName = goodsSendTypeName;
    }

    public void setShowSort(boolean showSort) {
        this.showSort = showSort;
    }

    /**
     * BoxSendNum is a non-static inner class, so each instance needs an enclosing GiftPanelInfo;
     * num is a boxed Integer and can be null.
     */
    public class BoxSendNum {

        Integer num;
        String name;

        public String getName() {
            return name;
        }

        public Integer getNum() {
            return num;
        }
    }
}
