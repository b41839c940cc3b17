/*
 * Carries one mic seat's state from a room response and turns it into the Mic model the room UI
 * uses. Values arrive through the setters, and toMicInfo builds a fresh Mic from them. It copies
 * the seat index, open or closed state, charm and silverlight earnings, countdown, crown flag and
 * join time, works out a local end time from the countdown, and attaches a user only for an
 * occupied seat.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import com.jalvetor.mutter.manage.api.bean.CacheUserSimpleBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;

/**
 * 说明：麦位信息
 */


public class MikeInfoListSfBean {

    private int fireCount; //获得魅力
    private int silverlightNum; //获得银光值
    private long countDownTime; //倒计时
    private int mikeIndex; //麦位序号
    private int mikeStatus;//开麦，闭麦
    private int uid;
    private long initTime; //时间戳
    private long joinTime; //进入时间
    private long birthday; //生日
    private int isCrown;
    private int medalLevel;
    /**
     * Optional cached profile of the seated user; when present, toMicInfo builds the mic user from
     * it instead of from uid alone.
     */
    private CacheUserSimpleBean user;

    public long getBirthday() {
        return birthday;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public int getFireCount() {
        return fireCount;
    }

    public long getInitTime() {
        return initTime;
    }

    public int getIsCrown() {
        return isCrown;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public int getMikeIndex() {
        return mikeIndex;
    }

    public int getMikeStatus() {
        return mikeStatus;
    }

    public int getSilverlightNum() {
        return silverlightNum;
    }

    public int getUid() {
        return uid;
    }

    public CacheUserSimpleBean getUser() {
        return user;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setFireCount(int fireCount) {
        this.fireCount = fireCount;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setIsCrown(int isCrown) {
        this.isCrown = isCrown;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setMikeIndex(int mikeIndex) {
        this.mikeIndex = mikeIndex;
    }

    public void setMikeStatus(int mikeStatus) {
        this.mikeStatus = mikeStatus;
    }

    public void setSilverlightNum(int silverlightNum) {
        this.silverlightNum = silverlightNum;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser(CacheUserSimpleBean user) {
        this.user = user;
    }

    /**
     * Builds a new Mic on each call and leaves this bean unchanged.
     */
    public Mic toMicInfo(){


        Mic micInfo = new Mic();

        micInfo.setMicId(mikeIndex);
        micInfo.setMicState(mikeStatus);
        micInfo.setProfits(fireCount);
        micInfo.setSilverlightProfits(silverlightNum);
        micInfo.setCountDownTime(countDownTime);
        micInfo.setIsCrown(isCrown);
        // The countdown is added to System.currentTimeMillis(), so it is taken as milliseconds:
        // with 30000 left at wall time T the local end time is T + 30000, while a zero or negative
        // countdown leaves the local time unset.
        if (countDownTime > 0) {
            micInfo.setLocalTime(System.currentTimeMillis() + countDownTime);
        }
        micInfo.setTakeUpTime(joinTime);
        // A uid of 0 marks an empty seat, so no mic user is set.
        if(uid !=0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(uid);
            if (user != null) {
                // Replaces the uid-only UserInfo entirely, so the uid set above is kept only when
                // no cached user exists.
                userInfo = user.toUserInfo();
            }
            micInfo.setMicUser(userInfo);
        }
        return micInfo;

    }
}
