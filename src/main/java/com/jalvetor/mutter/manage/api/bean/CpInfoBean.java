/*
 * Holds the display and sale data of one contract level; only name and sortNum are exposed through
 * accessors.
 */
package com.jalvetor.mutter.manage.api.bean;

public class CpInfoBean {

    /**
     * Every field except name and sortNum lacks accessors here, so those fields keep their
     * defaults unless written directly.
     */
    private String name;
    private int unlockScore;
    private String icon;
    private String background;
    private int sortNum;
    private int contractType;
    private int contractTypeSubclass;
    private long createTime;
    private int goodsId;
    private int goodsSendId;
    private int contractGoodsId;
    private int worth;
    private boolean isDefault;

    public String getName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
