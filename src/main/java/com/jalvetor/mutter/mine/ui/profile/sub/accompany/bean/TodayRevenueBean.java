/*
 * A plain holder for one received-gift record, filled through its setters and read back through
 * its getters, with no logic of its own.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

/**
 * A gift received today: the sender, when, and the goods with its count.
 */
public class TodayRevenueBean {
    /**
     * Null until set, like presentGoods.
     */
    private FriendRelationshipInfo.UserBean toUserInfo;
    /**
     * Stays 0 until set.
     */
    private long ct;
    /**
     * The goods and its count come together in this one object.
     */
    private GoodsNumInfoPerBean presentGoods;

    public FriendRelationshipInfo.UserBean getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(FriendRelationshipInfo.UserBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public GoodsNumInfoPerBean getPresentGoods() {
        return presentGoods;
    }

    public void setPresentGoods(GoodsNumInfoPerBean presentGoods) {
        this.presentGoods = presentGoods;
    }
}
