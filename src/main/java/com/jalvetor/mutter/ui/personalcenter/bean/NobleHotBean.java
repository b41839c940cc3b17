package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * Noble popularity gifts: how many sends are left today (hotNum) and the popularity one send adds (hotValue).
 */
public class NobleHotBean {
    private int hotNum;
    private int hotValue;
    private String nobleIcon;

    public int getHotNum() {
        return hotNum;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }
}
