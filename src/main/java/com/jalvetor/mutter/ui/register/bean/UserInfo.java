/*
 * Holds one user's profile and display state as a mutable, serializable bean that screens fill
 * from several sources. Static Build factories copy fields from a User, from a UserDetailPerBean
 * or from raw values. BuildSelf reads the signed-in user from UserSessionManager, along with the
 * level scores, the current room's VIP card and a ring id derived from CpContractManager and
 * RingInfoCache. update later overlays a subset of fields from another instance, and
 * BuildSelfGiftInvisible masks the name and avatar when the session user hides gifts. Equality and
 * hashing rest on uid alone, so instances act as per-user keys in sets and maps.
 */
package com.jalvetor.mutter.ui.register.bean;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;

import java.io.Serializable;
import java.util.List;

/**
 * Each factory leaves any field it does not copy at its Java default (0, false or null), except
 * micOrderId, which starts at -2. Public fields such as regression, roomId and the Local fields
 * can be written directly without a setter.
 */
public class UserInfo implements Serializable {
    /**
     * These are the expected values for sex, but no factory or setter checks its input against
     * them.
     */
    public static final int MALE = 1;// 男
    public static final int FEMALE = 2; // 女
    private int uid;    //用户编号
    private int nid;    //虚拟号
    private String userName;    //用户昵称
    private String avatar;  //用户头像
    private long birthday;  //生日时间戳
    private int sex;    //性别 1:男 2:女
    private String intro;   //介绍
    private String desc;    //简介
    private int roleType;   //角色标识
    private String city;    //用户所在城市
    private long lastLoginTime; //最后登录时间
    private int userLevel;    //用户等级
    private int riskLevel;    //用户风控等级
    /**
     * Set only by Build(User, int), from its duration argument; every other factory leaves it at
     * 0.
     */
    private int duration;
    private boolean newUser;    //是否是新用户
    public boolean regression; //是否是回归用户
    private boolean inRoom;     //是否在房间内

    private int status;     //用户状态
    private boolean online;  //用户是否在线
    private int credit;
    private int wealth;
    private int charm;
    private int followStatus;   // 关注状态

    private int toFollowStatus; //我对对方的关注状态
    /**
     * Two accessor pairs share this field, getHatId/setHatId and getHeadGearId/setHeadGearId. The
     * factories that copy it write through setHeadGearId, so both getters return the same value.
     */
    private int hatId;      //头饰id
    /**
     * BuildSelf fills this from getUserRingGoodsId, which gives 0 when it finds no qualifying
     * agreement or cached ring.
     */
    private int goodsId;    //戒指id

    private User.Noble nobleInfo;
    private List<SoulTagBean> userTags; //标签
    private long experience;    //经验值

    private int businessCardPrivileges;
    private List<CacheUserAgreeBean> contactInfoList;
    public int roomId;
    public List<UserAgreeBean> contractInfoBeans;

    private int entranceId; // 进场特效id

    private String chatBubbleUrl;
    private ChatBubbleInfo chatBubbleDynamicResourceMap;

    /**
     * Neither the factories nor update assign these Local fields or isOwnerLocal; callers set them
     * directly on the instance.
     */
    public String constraintRelationNameLocal;
    public String constraintRelationUrlLocal;
    public int constraintRelationUserIdLocal;
    public boolean isOwnerLocal;
    public User.UserTitle userTitle;
    private int micId;

    private String returnUserFlagIcon;
    private String rechargeFlagIcon;
    private Room currentRoomInfo;
    private int roomInvisible;
    private int onlineInvisible;
    private int giftInvisible;
    private RoomVipCardBean roomVipCard;
    /**
     * Starts at -2 rather than 0, so every factory-built object reports -2 until setMicOrderId is
     * called.
     */
    private int micOrderId = -2;

    private int atUserType;
    private String gameTitle;
    private String gameTitleName;
    private String titleColor;
    private String titleNumImg;
    private int carId;

    public int getAtUserType() {
        return atUserType;
    }

    public void setAtUserType(int atUserType) {
        this.atUserType = atUserType;
    }

    public int getMicId() {
        return micId;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    /**
     * A boolean flag kept apart from the int fields roomInvisible, onlineInvisible and
     * giftInvisible. No factory and not update set it, and BuildSelfGiftInvisible touches only
     * giftInvisible.
     */
    private boolean invisible;

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getHatId() {
        return hatId;
    }

    public void setHatId(int hatId) {
        this.hatId = hatId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public RoomVipCardBean getRoomVipCard() {
        return roomVipCard;
    }

    public void setRoomVipCard(RoomVipCardBean roomVipCard) {
        this.roomVipCard = roomVipCard;
    }

    /**
     * Copies a User's fields into a new instance and takes duration from the argument; a null
     * entity gives an instance with only default values (uid 0). The User's desc goes into intro
     * while desc stays null, and wealth, charm, status and follow state are not copied.
     */
    public static UserInfo Build(User entity, int duration) {
        UserInfo info = new UserInfo();
        if (entity != null) {
            info.setUid(entity.uid);
            info.setNid(entity.nid);
            info.setAvatar(entity.getAvatar());
            info.setUserName(entity.userName);
            info.setBirthday(entity.getBirthday());
            info.setIntro(entity.desc);
            info.setSex(entity.sex);
            info.setCity(entity.city);
            info.setOnline(entity.online);
            info.setRoleType(entity.roleType);
            info.setHeadGearId(entity.hatId);
            info.setDuration(duration);
            info.setNobleInfo(entity.nobleInfo);
            info.setUserTags(entity.userTags);
            info.setEntranceId(entity.entranceId);
            info.setChatBubbleUrl(entity.chatBubbleUrl);
            info.setChatBubbleDynamicResourceMap(entity.chatBubbleDynamicResourceMap);
            info.setUserLevel(entity.userLevel);
        }
        return info;
    }

    /**
     * Fills an instance from a detail bean, with wealth and charm taken from the bean's score
     * getters. It is the only factory that copies follow state, status, business card privileges,
     * contracts and the recharge icon. As with the User factory, desc goes to intro only, and a
     * null entity gives defaults.
     */
    public static UserInfo Build(UserDetailPerBean entity) {
        UserInfo info = new UserInfo();
        if (entity != null) {
            info.setUid(entity.uid);
            info.setNid(entity.nid);
            info.setStatus(entity.status);
            info.setWealth(entity.getWealthScore());
            info.setCharm(entity.getCharmScore());
            info.setAvatar(entity.avatar);
            info.setUserName(entity.userName);
            info.setBirthday(entity.birthday);
            info.setIntro(entity.desc);
            info.setSex(entity.sex);
            info.setCity(entity.city);
            info.setRoleType(entity.roleType);
            info.setOnline(entity.online);
            info.setHeadGearId(entity.hatId);
            info.setUserLevel(entity.userLevel);
            info.setFollowStatus(entity.followStatus);
            info.setToFollowStatus(entity.toFollowStatus);
            info.setNobleInfo(entity.nobleInfo);
            info.setUserTags(entity.userTags);
            info.setBusinessCardPrivileges(entity.businessCardPrivileges);
            info.setContractInfoBeans(entity.contractInfoBeans);
            info.setUserTitle(entity.userTitle);
            info.newUser = entity.newUser;
            info.setRechargeFlagIcon(entity.rechargeFlagIcon);
        }
        return info;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getToFollowStatus() {
        return toFollowStatus;
    }

    public void setToFollowStatus(int toFollowStatus) {
        this.toFollowStatus = toFollowStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Builds a minimal instance from raw values with no checks, so a null name or url is stored as
     * given and every other field keeps its default.
     */
    public static UserInfo Build(int uid, int nid, String name, int sex, String url) {
        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setNid(nid);
        info.setUserName(name);
        info.setSex(sex);
        info.setAvatar(url);
        return info;
    }

    /**
     * Snapshots the signed-in user from UserSessionManager, and returns only defaults when there
     * is no session user. Unlike the other factories it copies desc into both intro and desc, and
     * brings in risk level, experience, game titles, the ring id and the room VIP card.
     */
    public static UserInfo BuildSelf() {
        UserInfo info  = new UserInfo();
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            // Wealth and charm fall back to 0 when the session holds no level data; otherwise they
            // come from that level object's score getters.
            int wealthScore = UserSessionManager.getInstance().getUserLevel() == null ? 0 : UserSessionManager.getInstance().getUserLevel().getWealthScore();
            int charmScore = UserSessionManager.getInstance().getUserLevel() == null ? 0 : UserSessionManager.getInstance().getUserLevel().getCharmScore();
            info.setUid(user.uid);
            info.setNid(user.nid);
            info.setWealth(wealthScore);
            info.setCharm(charmScore);
            info.setAvatar(user.getAvatar());
            info.setUserName(user.userName);
            info.setBirthday(user.getBirthday());
            info.setIntro(user.desc);
            info.setDesc(user.desc);
            info.setSex(user.sex);
            info.setCity(user.city);
            info.setRoleType(user.roleType);
            info.setOnline(user.online);
            info.setHeadGearId(user.hatId);
            info.newUser = user.newUser;
            info.regression = user.regression;
            info.setUserLevel(user.userLevel);
            info.setRiskLevel(user.riskLevel);
            info.setNobleInfo(user.nobleInfo);
            info.setExperience(user.experience);

            info.setUserTags(user.userTags);
            info.setEntranceId(user.entranceId);
            info.setChatBubbleUrl(user.chatBubbleUrl);
            info.setChatBubbleDynamicResourceMap(user.chatBubbleDynamicResourceMap);

            info.setUserLevel(user.userLevel);
            info.setUserTitle(user.userTitle);
            // Comes from the user's agreements rather than from a User field; see
            // getUserRingGoodsId.
            info.setGoodsId(getUserRingGoodsId());

            info.setGameTitle(user.gameTitle);
            info.setGameTitleName(user.gameTitleName);
            info.setTitleColor(user.titleColor);
            info.setTitleNumImg(user.titleNumImg);
            // The VIP card is copied only when a current room exists and has a card; otherwise
            // roomVipCard stays null.
            if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getRoomVipCard() != null) {
                info.setRoomVipCard(RoomController.getInstance().getRoom().getRoomVipCard());
            }
        }
        return info;
    }

    // 取第一个关系子类为2或3的契约，返回其对应戒指的id
    private static int getUserRingGoodsId() {
        // Reads the agreements from CpContractManager on every call; a null or empty list skips
        // the search, and the method returns 0.
        List<UserAgreeBean> agreeList = CpContractManager.getInstance().getUserAgreements();
        UserAgreeBean ringBean = null;
        if (agreeList != null && agreeList.size() > 0) {
            for (UserAgreeBean bean : agreeList) {
                // For agreements with subclasses [1, 3, 2], the loop stops at the second entry, so
                // any later matching entry is ignored.
                if (bean.getRelationTypeSubclass() == 2 || bean.getRelationTypeSubclass() == 3) {
                    ringBean = bean;
                    break;
                }
            }
        }
        if (ringBean != null) {
            // The agreement's goodsId serves only as a lookup key, and the returned id comes from
            // the cached RingInfo. So an agreement whose ring is not in RingInfoCache still gives
            // 0.
            RingInfo ringInfo = RingInfoCache.getInstance().findRingById(ringBean.goodsId);
            if (ringInfo != null) {
                return ringInfo.getGoodsId();
            }
        }
        return 0;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Alias of getHatId, reading the same hatId field.
     */
    public int getHeadGearId() {
        return hatId;
    }

    public void setHeadGearId(int headGearId) {
        this.hatId = headGearId;
    }

    public User.Noble getNobleInfo() {
        return nobleInfo;
    }

    public void setNobleInfo(User.Noble nobleInfo) {
        this.nobleInfo = nobleInfo;
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(int entranceId) {
        this.entranceId = entranceId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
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

    public String getIntro() {
        return intro;
    }

    public String getDesc() {
        return desc;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getWealth() {
        return wealth;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isRegression() {
        return regression;
    }

    public void setRegression(boolean regression) {
        this.regression = regression;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }


    // 用另一个UserInfo的资料更新当前对象
    public void update(com.jalvetor.mutter.ui.register.bean.UserInfo info) {
        // Overlays a fixed subset of fields from info. uid, nid, sex, desc, status, follow state,
        // goodsId, micId and the invisibility fields keep their current values. Lists, nobleInfo
        // and currentRoomInfo are assigned by reference, so both objects then share them. A null
        // info leaves this object unchanged.
        if (info != null) {
            this.userName = info.userName;
            this.avatar = info.avatar;
            this.birthday = info.birthday;
            this.wealth = info.wealth;
            this.charm = info.charm;
            this.intro = info.intro;
            this.city = info.city;
            this.roleType = info.roleType;
            this.hatId = info.hatId;
            this.lastLoginTime = info.lastLoginTime;
            this.online = info.online;
            this.newUser = info.newUser;
            this.regression = info.regression;
            this.userLevel = info.userLevel;
            this.riskLevel = info.riskLevel;
            this.currentRoomInfo = info.currentRoomInfo;
            this.nobleInfo = info.nobleInfo;
            this.userTags = info.userTags;
            this.entranceId = info.entranceId;
        }
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo info = (UserInfo) o;
        // Compares uids through hashCode, so two instances for the same user are equal even when
        // their names, avatars or levels differ.
        return this.hashCode() == info.hashCode();
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals. Every instance left with the default uid 0, such as
        // one built from a null source, hashes and compares the same as the others.
        return this.uid;
    }

    public List<SoulTagBean> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<SoulTagBean> userTags) {
        this.userTags = userTags;
    }

    public int getBusinessCardPrivileges() {
        return businessCardPrivileges;
    }

    public void setBusinessCardPrivileges(int businessCardPrivileges) {
        this.businessCardPrivileges = businessCardPrivileges;
    }

    public List<UserAgreeBean> getContractInfoBeans() {
        return contractInfoBeans;
    }

    public void setContractInfoBeans(List<UserAgreeBean> contractInfoBeans) {
        this.contractInfoBeans = contractInfoBeans;
    }

    public User.UserTitle getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(User.UserTitle userTitle) {
        this.userTitle = userTitle;
    }

    public List<CacheUserAgreeBean> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<CacheUserAgreeBean> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    public String getChatBubbleUrl() {
        return chatBubbleUrl;
    }

    public void setChatBubbleUrl(String chatBubbleUrl) {
        this.chatBubbleUrl = chatBubbleUrl;
    }

    public ChatBubbleInfo getChatBubbleDynamicResourceMap() {
        return chatBubbleDynamicResourceMap;
    }

    public void setChatBubbleDynamicResourceMap(ChatBubbleInfo chatBubbleDynamicResourceMap) {
        this.chatBubbleDynamicResourceMap = chatBubbleDynamicResourceMap;
    }

    public String getReturnUserFlagIcon() {
        return returnUserFlagIcon;
    }

    public void setReturnUserFlagIcon(String returnUserFlagIcon) {
        this.returnUserFlagIcon = returnUserFlagIcon;
    }

    public String getRechargeFlagIcon() {
        return rechargeFlagIcon;
    }

    public void setRechargeFlagIcon(String rechargeFlagIcon) {
        this.rechargeFlagIcon = rechargeFlagIcon;
    }

    public Room getCurrentRoomInfo() {
        return currentRoomInfo;
    }

    public void setCurrentRoomInfo(Room currentRoomInfo) {
        this.currentRoomInfo = currentRoomInfo;
    }

    public int getRoomInvisible() {
        return roomInvisible;
    }

    public void setRoomInvisible(int roomInvisible) {
        this.roomInvisible = roomInvisible;
    }

    public int getOnlineInvisible() {
        return onlineInvisible;
    }

    public void setOnlineInvisible(int onlineInvisible) {
        this.onlineInvisible = onlineInvisible;
    }

    public int getGiftInvisible() {
        return giftInvisible;
    }

    public void setGiftInvisible(int giftInvisible) {
        this.giftInvisible = giftInvisible;
    }

    /**
     * Changes the given instance in place and returns it, or returns the argument untouched when
     * either it or the session user is null. The decision uses the session user's giftInvisible,
     * not the argument's. uid is left as it is, so equality with other instances is unaffected.
     */
    public static UserInfo BuildSelfGiftInvisible(UserInfo userInfo) {
        User user = UserSessionManager.getInstance().getUser();
        if (userInfo == null || user == null){
            return userInfo;
        }
        int mInvisible = user.giftInvisible;
        // Only a positive value hides the user. The name becomes a fixed anonymous label, and the
        // avatar is taken from UrlUtils.getHostUrl for the rank_invisible_user_avatar key. A value
        // of 0 or below leaves the name and avatar as they were.
        if (mInvisible > 0){
            userInfo.setGiftInvisible(mInvisible);
            userInfo.setUserName("神秘人");
            userInfo.setAvatar(UrlUtils.getHostUrl("rank_invisible_user_avatar"));
        }

        return userInfo;
    }
    public int getMicOrderId() {
        return micOrderId;
    }

    public void setMicOrderId(int micOrderId) {
        this.micOrderId = micOrderId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameTitleName() {
        return gameTitleName;
    }

    public void setGameTitleName(String gameTitleName) {
        this.gameTitleName = gameTitleName;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleNumImg() {
        return titleNumImg;
    }

    public void setTitleNumImg(String titleNumImg) {
        this.titleNumImg = titleNumImg;
    }
}
