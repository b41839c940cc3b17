/*
 * Serializable model of one friend relation, with a nested user bean, two sort orders and a clone.
 * Relations come from deserialized lists or from conversionBean, which builds one out of a chat
 * profile. changeFriendTime prepares the user's lastLoginTime for CompareByActiveTime, and
 * PinyinComparator reads pinYinIndex. clone is shallow, so a clone and its source share the same
 * UserBean and spark object.
 */
package com.jalvetor.mutter.ui.cp.bean.resp;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One friend relation of the current user, as the friend list returns it: the other user, the relation status
 * (4 = mutual), intimacy (integral), the partner title given (fromDesignation), the remark (tags) and the spark.
 * The client adds the pinyin index of the relation wall and the invite mark of the room invite list.
 */
public class FriendRelationshipInfo implements Serializable, Cloneable {
    private int uid;
    private UserBean userInfo;
    private int friendStatus;
    private int integral;
    private int playIntegral;
    private String fromDesignation;
    private String tags;
    private long createTime;
    private long friendTime;
    private SparkInfoBean sparkInfo;
    /**
     * Filled in by the client, not the server. It is null until set, and PinyinComparator treats
     * null as "#".
     */
    private String pinYinIndex;
    /**
     * Client-side mark for the invite list. It defaults to false.
     */
    private boolean invite;

    /**
     * A relation built from the cached chat profile of a user who is not yet in the list.
     */
    public static FriendRelationshipInfo conversionBean(ChatUserInfoBean data) {
        FriendRelationshipInfo info = new FriendRelationshipInfo();
        UserBean user = new UserBean();
        // uid stays 0 when data.uid does not parse. For example, "12a" or null both raise
        // NumberFormatException, which is swallowed, so the relation gets uid 0 instead of
        // throwing.
        int uid = 0;
        try {
            uid = Integer.parseInt(data.uid);
        } catch (NumberFormatException ignored) {
        }
        // The same parsed uid goes into both the relation and its user, so getUid and
        // getUserInfo().getUid agree.
        info.uid = uid;
        info.friendStatus = data.friendStatus;
        info.integral = data.integral;
        info.tags = data.remarks;
        // Only these user fields are copied. nid, userLevel and rankInvisibleId stay 0, and the
        // relation's sparkInfo, fromDesignation, playIntegral, createTime and friendTime stay
        // unset.
        user.uid = uid;
        user.userName = data.userName;
        user.avatar = data.avatar;
        user.sex = data.sex;
        user.city = data.city;
        user.status = data.status;
        user.birthday = data.birthday;
        user.online = data.online;
        user.onlineHidden = data.onlineHidden;
        user.onlineInvisible = data.onlineInvisible;
        user.lastLoginTime = data.lastLoginTime;
        user.logoffStatus = data.logoffStatus;
        // The chat profile's hatId becomes headGearId.
        user.headGearId = data.hatId;
        info.userInfo = user;
        return info;
    }

    /**
     * The active-time order reads the user's last login time; a relation without one counts from the time the
     * friendship began.
     */
    public void changeFriendTime() {
        // Worked example: lastLoginTime 0 with friendTime 500 becomes 500, while a positive
        // lastLoginTime is kept. With no user nothing changes. A relation built by conversionBean
        // has friendTime 0, so it stays at 0. The write goes into the UserBean, which clones
        // share.
        if (userInfo != null && userInfo.lastLoginTime <= 0) {
            userInfo.lastLoginTime = friendTime;
        }
    }

    @Override
    public FriendRelationshipInfo clone() {
        try {
            // Object.clone copies fields one level deep. The clone shares userInfo and sparkInfo
            // with this relation, so editing the user through either one shows in both.
            return (FriendRelationshipInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it is raised as an
            // AssertionError rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPlayIntegral() {
        return playIntegral;
    }

    public void setPlayIntegral(int playIntegral) {
        this.playIntegral = playIntegral;
    }

    public String getFromDesignation() {
        return fromDesignation;
    }

    public void setFromDesignation(String fromDesignation) {
        this.fromDesignation = fromDesignation;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFriendTime() {
        return friendTime;
    }

    public void setFriendTime(long friendTime) {
        this.friendTime = friendTime;
    }

    public SparkInfoBean getSparkInfo() {
        return sparkInfo;
    }

    public void setSparkInfo(SparkInfoBean sparkInfo) {
        this.sparkInfo = sparkInfo;
    }

    public String getPinYinIndex() {
        return pinYinIndex;
    }

    public void setPinYinIndex(String pinYinIndex) {
        this.pinYinIndex = pinYinIndex;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    /**
     * Most recently active first.
     */
    public static class CompareByActiveTime implements Comparator<FriendRelationshipInfo> {
        @Override
        public int compare(FriendRelationshipInfo o1, FriendRelationshipInfo o2) {
            // A relation without a user counts as time 0, so it sorts after any relation with a
            // positive login time.
            long t1 = o1.userInfo == null ? 0 : o1.userInfo.lastLoginTime;
            long t2 = o2.userInfo == null ? 0 : o2.userInfo.lastLoginTime;
            // The arguments are swapped to sort in descending order. With o1 at 5 and o2 at 9,
            // Long.compare(9, 5) returns 1 and o2 comes first.
            return Long.compare(t2, t1);
        }
    }

    /**
     * By pinyin index A-Z, with "#" (names that do not start with a letter) last.
     */
    public static class PinyinComparator implements Comparator<FriendRelationshipInfo> {
        @Override
        public int compare(FriendRelationshipInfo o1, FriendRelationshipInfo o2) {
            // A null index is treated as "#", so it joins the group at the end.
            String p1 = o1.pinYinIndex == null ? "#" : o1.pinYinIndex;
            String p2 = o2.pinYinIndex == null ? "#" : o2.pinYinIndex;
            // Equal indexes return 0 before the "#" checks, so two "#" entries tie instead of each
            // claiming to sort last.
            if (p1.equals(p2)) {
                return 0;
            }
            if ("#".equals(p1)) {
                return 1;
            }
            if ("#".equals(p2)) {
                return -1;
            }
            // Any other pair uses String.compareTo, which is plain character order: "A" sorts
            // before "B", and a lowercase index would sort after every uppercase one.
            return p1.compareTo(p2);
        }
    }

    /**
     * The other user of a relation (also the user of a bill entry and of a ranking row).
     */
    public static class UserBean implements Serializable {
        private int uid;
        private int nid;
        private String userName;
        private String avatar;
        private int sex;
        private String city;
        private long birthday;
        private int status;
        private boolean online;
        private boolean onlineHidden;
        private int onlineInvisible;
        private long lastLoginTime;
        private int logoffStatus;
        private int headGearId;
        private int userLevel;
        private int rankInvisibleId;

        /**
         * Builds a new UserInfo from the fields below. onlineHidden, onlineInvisible,
         * logoffStatus, userLevel and rankInvisibleId are not carried over.
         */
        public UserInfo toUserInfo() {
            UserInfo info = new UserInfo();
            info.setUid(uid);
            info.setNid(nid);
            info.setUserName(userName);
            info.setAvatar(avatar);
            info.setSex(sex);
            info.setCity(city);
            info.setBirthday(birthday);
            info.setStatus(status);
            info.setOnline(online);
            info.setLastLoginTime(lastLoginTime);
            info.setHeadGearId(headGearId);
            return info;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getNid() {
            return nid;
        }

        public void setNid(int nid) {
            this.nid = nid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public boolean isOnlineHidden() {
            return onlineHidden;
        }

        public void setOnlineHidden(boolean onlineHidden) {
            this.onlineHidden = onlineHidden;
        }

        public int getOnlineInvisible() {
            return onlineInvisible;
        }

        public void setOnlineInvisible(int onlineInvisible) {
            this.onlineInvisible = onlineInvisible;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public int getLogoffStatus() {
            return logoffStatus;
        }

        public void setLogoffStatus(int logoffStatus) {
            this.logoffStatus = logoffStatus;
        }

        public int getHeadGearId() {
            return headGearId;
        }

        public void setHeadGearId(int headGearId) {
            this.headGearId = headGearId;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getRankInvisibleId() {
            return rankInvisibleId;
        }

        public void setRankInvisibleId(int rankInvisibleId) {
            this.rankInvisibleId = rankInvisibleId;
        }
    }
}
