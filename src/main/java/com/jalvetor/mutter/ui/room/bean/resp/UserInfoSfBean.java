/*
 * Holds a user's details as seen inside a room and converts them into the app's UserInfo model.
 * These details are the seat index, follow state, mute time, relation list, VIP card and recharge
 * badge. Equality and hashing both reduce to uid, so collections treat beans for the same user as
 * one entry.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.CacheUserSimpleBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSfBean {

    private CacheUserSimpleBean user;
    private int mikeIndex;
    private int uid;

    //关注状态
    private int followState;

    /**
     * Mute duration as received; toUserInfo copies neither this nor mikeIndex.
     */
    private long banIMTimes; //禁言时间

    private List<CacheUserAgreeBean> userRelationList; //用户关系列表

    //房间vip卡信息
    private RoomVipCardBean roomVipCardInfo;

    //充值总额的标识图片地址
    private String rechargeFlagIcon;

    /**
     * Two beans are equal when their hashCode values, that is their uids, match: uid 42 with
     * followState 1 equals uid 42 with followState 0.
     */
    @Override
    public boolean equals(@NonNull Object obj) {
        if(obj instanceof UserInfoSfBean){
            return this.hashCode() == obj.hashCode();
        }
        return false;
    }

    public long getBanIMTimes() {
        return banIMTimes;
    }

    public int getFollowState() {
        return followState;
    }

    public int getMikeIndex() {
        return mikeIndex;
    }

    public String getRechargeFlagIcon() {
        return rechargeFlagIcon;
    }

    public RoomVipCardBean getRoomVipCardInfo() {
        return roomVipCardInfo;
    }

    public int getUid() {
        return uid;
    }

    public CacheUserSimpleBean getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    public void setBanIMTimes(long banIMTimes) {
        this.banIMTimes = banIMTimes;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setMikeIndex(int mikeIndex) {
        this.mikeIndex = mikeIndex;
    }

    public void setRechargeFlagIcon(String rechargeFlagIcon) {
        this.rechargeFlagIcon = rechargeFlagIcon;
    }

    public void setRoomVipCardInfo(RoomVipCardBean roomVipCardInfo) {
        this.roomVipCardInfo = roomVipCardInfo;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser(CacheUserSimpleBean user) {
        this.user = user;
    }

    /**
     * Starts from the cached user's own conversion when one exists, otherwise from a bare UserInfo
     * holding only uid, then lays the room-specific fields over it.
     */
    public UserInfo toUserInfo(){

        UserInfo userInfo = new UserInfo();
        userInfo.setUid(uid);
        if(user != null) {
            userInfo = user.toUserInfo();
        }
        if(userRelationList != null){
            // Copies the list into a new ArrayList, so later changes to this bean's list do not
            // reach the returned UserInfo; the elements themselves are shared.
            userInfo.setContactInfoList(new ArrayList<CacheUserAgreeBean>(userRelationList));
        }
        userInfo.setFollowStatus(followState);
        userInfo.setRoomVipCard(roomVipCardInfo);
        userInfo.setRechargeFlagIcon(rechargeFlagIcon);

        return userInfo;

    }
}
