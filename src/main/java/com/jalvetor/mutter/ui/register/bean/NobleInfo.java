package com.jalvetor.mutter.ui.register.bean;

/**
 * A noble level that can be subscribed: type, name, icon, the goods that prices it and the coins returned.
 */
public class NobleInfo {
    private int type;
    private String name;
    private String icon;
    private int goodsId;
    private int returnNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }
}
