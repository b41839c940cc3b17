/*
 * Serializable holder of one clan's identity, number, level, experience, member count, name and
 * avatar, exposed through getter and setter pairs with no checks or derived values.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import java.io.Serializable;

public class DynamicClanInfo implements Serializable {
    /**
     * Level is stored as given and is not computed from clanExp anywhere in this class.
     */
    private int clanLevel;
    private String clanHeadPic;//帮会头像
    private int clanId;//帮会id
    private int clanExp;//帮会经验
    private String clanName;//帮会名称
    private int memberNum;//帮会人数

    /**
     * clanNo and clanId are independent ints; nothing here keeps them in step, and both read 0
     * until set.
     */
    private int clanNo;//帮会编号

    public int getClanExp() {
        return clanExp;
    }

    public String getClanHeadPic() {
        return clanHeadPic;
    }

    public int getClanId() {
        return clanId;
    }

    public int getClanLevel() {
        return clanLevel;
    }

    public String getClanName() {
        return clanName;
    }

    public int getClanNo() {
        return clanNo;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setClanExp(int clanExp) {
        this.clanExp = clanExp;
    }

    public void setClanHeadPic(String clanHeadPic) {
        this.clanHeadPic = clanHeadPic;
    }

    public void setClanId(int clanId) {
        this.clanId = clanId;
    }

    public void setClanLevel(int clanLevel) {
        this.clanLevel = clanLevel;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    public void setClanNo(int clanNo) {
        this.clanNo = clanNo;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }
}
