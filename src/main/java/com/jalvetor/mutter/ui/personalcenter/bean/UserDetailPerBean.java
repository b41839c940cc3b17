/*
 * Describes a user's detail record, mostly as public fields that code may read and write directly,
 * with getter/setter pairs only for userTitle. Its two computed getters scan the levels list for
 * the entry of one type and return that entry's score, falling back to 0. The nested GiftListInfo
 * wraps a gift list and, unlike the outer class, implements Serializable.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.dynamic.bean.MusicianInfo;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;

import java.io.Serializable;
import java.util.List;

public class UserDetailPerBean {

    /**
     * Type codes matched against LevelInfo.type by the score getters; an entry with any other type
     * is ignored by both.
     */
    private static final int TYPE_WEALTH = 1;//财富等级
    private static final int TYPE_CHARM = 2;//魅力等级

    public String userName;
    public String avatar;
    public String city;
    public int status;
    public int signId;
    public int logoffStatus;
    public long birthday;
    public String desc;
    public String speciality;
    public int uid;
    public int completion;
    public int sex;
    public int homeEffectId;
    public int nid;
    public long lastLoginTime;
    public boolean online;
    public long ct;
    public int roleType;
    public boolean invisible;
    public int hatId;
    public MusicianInfo musician;
    public String rechargeFlagIcon;
    public int medalLevel;
    public Room currentRoomInfo;
    public Room userRoomInfo;
    public boolean followPrivate;//是否是自己的喜欢页面
    public User.Noble nobleInfo;
    public List<User.PicListData> pics;
    public int skillCount;
    public int onlineInvisible;
    public int roomInvisible;
    public int giftInvisible;
    public boolean newUser;
    public int cpFingerRingGoodsId;
    public List<SoulTagBean> userTags;//灵魂标签
    public List<GiftWallPerBean> userReceiveGoodsList;
    public User.UserTitle userTitle;
    public int matchIntimacy;//默契度
    public List<UserAgreeBean> contractInfoBeans;//契约
    public int userLevel;//用户不变的等级
    /**
     * Declared short, unlike friendStatus, so only values from -32768 to 32767 fit.
     */
    public short toFriendStatus;//好友关系
    public int friendStatus;
    public List<LevelInfo> levels;
    public int vipLevel;
    public int isGuildMember;
    public boolean follow;
    public int fansNum;
    public int followNum;
    public int followStatus;
    public DriftBottleInfo driftBottleBean;
    public int freeGiftNum;
    public int businessCardPrivileges;//主页名片特权
    public int toFollowStatus;
    public int deleteByUid;//是不是自己注销账号
    public boolean black;
    //主页背景是否使用动态特效
    public boolean homepagePolishFlag;

    public User.UserTitle getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(User.UserTitle userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Returns the score of the first levels entry whose type is TYPE_CHARM, so levels [{type 1,
     * score 50}, {type 2, score 80}] gives 80. A null or empty list, or no matching entry, gives
     * 0, which cannot be told apart from a real score of 0, and any later charm entry is never
     * reached.
     */
    public int getCharmScore() {
        if (levels == null || levels.size() == 0) return 0;

        for (LevelInfo levelInfo : levels) {
            if (levelInfo.type == TYPE_CHARM) {
                return levelInfo.score;
            }
        }
        return 0;
    }


    /**
     * Runs the same scan with TYPE_WEALTH, so the example levels above give 50.
     */
    public int getWealthScore() {
        if (levels == null || levels.size() == 0) return 0;

        for (LevelInfo levelInfo : levels) {
            if (levelInfo.type == TYPE_WEALTH) {
                return levelInfo.score;
            }
        }
        return 0;
    }

    public static class LevelInfo {
        public int score;
        public int level;
        public int type;
        public int uid;
    }

    /**
     * Java serialization writes the list's elements too, so they must be serializable for writing
     * to succeed; the fixed serialVersionUID keeps the stream version the same across recompiles.
     */
    public static class GiftListInfo implements Serializable {
        private static final long serialVersionUID = -2132208894509840364L;
        public List<GiftWallPerBean> list;

        public List<GiftWallPerBean> getList() {
            return list;
        }

        public void setList(List<GiftWallPerBean> list) {
            this.list = list;
        }
    }
}
