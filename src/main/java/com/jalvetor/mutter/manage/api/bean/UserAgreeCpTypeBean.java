/*
 * Pairs a sort number with a target user id in a mutable holder that has one getter and one setter
 * per field and no checks.
 */
package com.jalvetor.mutter.manage.api.bean;

public class UserAgreeCpTypeBean {

    private int sortNum;
    private int toUserId;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
}
