/*
 * Holds one entry of the in-room ranking list: the ranked user, the value they are ranked by, and
 * optional room VIP card details, through plain accessors with no logic.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;

/**
 * 说明：房间内的排行榜
 */


public class RankingListSfBean {

    /**
     * Score behind the entry's place; nothing here checks its range or order.
     */
    private int rankVal;
    private FriendRelationshipInfo.UserBean user;
    //房间vip卡信息
    private RoomVipCardBean roomVipCardInfo;

    public int getRankVal() {
        return rankVal;
    }

    public RoomVipCardBean getRoomVipCardInfo() {
        return roomVipCardInfo;
    }

    public FriendRelationshipInfo.UserBean getUser() {
        return user;
    }

    public void setRankVal(int rankVal) {
        this.rankVal = rankVal;
    }

    public void setRoomVipCardInfo(RoomVipCardBean roomVipCardInfo) {
        this.roomVipCardInfo = roomVipCardInfo;
    }

    public void setUser(FriendRelationshipInfo.UserBean user) {
        this.user = user;
    }
}
