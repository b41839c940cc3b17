package com.jalvetor.mutter.ui.room.bean.resp;

/**
 * How many more CP matches the user may get today.
 */
public class FindCpNumBean {
    private int remainGetCpNum;

    public int getRemainGetCpNum() {
        return remainGetCpNum;
    }

    public void setRemainGetCpNum(int remainGetCpNum) {
        this.remainGetCpNum = remainGetCpNum;
    }
}
