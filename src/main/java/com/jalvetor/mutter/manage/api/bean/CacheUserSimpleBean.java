/*
 * Cached summary of a user: profile basics, online state, noble and title data, visibility
 * settings, and a list of level entries from which wealth and charm scores are read. toUserInfo
 * turns it into a new UserInfo, copying most fields and deriving wealth and charm by scanning the
 * level list by type.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class CacheUserSimpleBean {

    private String avatar;//头像地址
    private long birthday;
    private String city;
    private long lastLoginTime;
    private String userName;
    private boolean online;
    private int sex;//性别
    private int nid;//靓号
    private int uid;//用户ID
    private int status;
    private int hatId;
    private int nobleType;
    private int roleType;
    private int roomInvisible;//房间隐身
    private int giftInvisible;//礼物隐身
    private User.Noble nobleInfo;
    private boolean newUser;
    private String gameTitle;
    private String gameTitleName;
    /**
     * titleColor and titleNumImg have no accessors here; only toUserInfo reads them, and it passes
     * them on.
     */
    private String titleColor;
    private String titleNumImg;
    /**
     * Each entry carries a type and a score; entries of type TYPE_WEALTH or TYPE_CHARM feed
     * getWealthScore and getCharmScore, and those methods ignore entries of any other type.
     */
    private List<CacheUserExitBean> levels;
    private boolean supperAdmin;

    /**
     * These two type codes are private, so the mapping from level entry type to score kind lives
     * only in this class.
     */
    private final static int TYPE_WEALTH = 1;
    private final static int TYPE_CHARM = 2;

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Returns the score of the first level entry whose type is TYPE_CHARM, or 0 when levels is
     * null, empty or has no such entry. For example, levels [{type 1, score 300}, {type 2, score
     * 120}] yield 120 here and 300 from getWealthScore; if two type-2 entries exist, only the
     * first counts.
     */
    public int getCharmScore(){
        // The null check keeps the loop from throwing when levels was never set; the size check
        // only skips an empty loop.
        if(levels != null && levels.size() != 0) {
            for(CacheUserExitBean cacheUserExitBean : levels){
                if(cacheUserExitBean.getType() == TYPE_CHARM){
                    return cacheUserExitBean.getScore();
                }
            }
        }
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public String getGameTitleName() {
        return gameTitleName;
    }

    public int getGiftInvisible() {
        return giftInvisible;
    }

    public int getHatId() {
        return hatId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public List<CacheUserExitBean> getLevels() {
        return levels;
    }

    public int getNid() {
        return nid;
    }

    public User.Noble getNobleInfo() {
        return nobleInfo;
    }

    public int getNobleType() {
        return nobleType;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getRoomInvisible() {
        return roomInvisible;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Same scan as getCharmScore but for TYPE_WEALTH; a missing entry yields 0, which a caller
     * cannot tell apart from a real score of 0.
     */
    public int getWealthScore(){
        if(levels != null && levels.size() != 0) {
           for(CacheUserExitBean cacheUserExitBean : levels){
               if(cacheUserExitBean.getType() == TYPE_WEALTH){
                   return cacheUserExitBean.getScore();
               }
           }
        }
        return 0;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSupperAdmin() {
        return supperAdmin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public void setGameTitleName(String gameTitleName) {
        this.gameTitleName = gameTitleName;
    }

    public void setGiftInvisible(int giftInvisible) {
        this.giftInvisible = giftInvisible;
    }

    public void setHatId(int hatId) {
        this.hatId = hatId;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLevels(List<CacheUserExitBean> levels) {
        this.levels = levels;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setNobleInfo(User.Noble nobleInfo) {
        this.nobleInfo = nobleInfo;
    }

    public void setNobleType(int nobleType) {
        this.nobleType = nobleType;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setRoomInvisible(int roomInvisible) {
        this.roomInvisible = roomInvisible;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSupperAdmin(boolean supperAdmin) {
        this.supperAdmin = supperAdmin;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a new UserInfo on each call. hatId is stored as the head gear id, and wealth and
     * charm come from the level scans rather than from stored fields. levels and supperAdmin are
     * not passed on.
     */
    public UserInfo toUserInfo(){
        UserInfo userInfo = new UserInfo();
        userInfo.setBirthday(this.birthday);
        userInfo.setCity(this.city);
        userInfo.setAvatar(this.avatar);
        userInfo.setLastLoginTime(this.lastLoginTime);
        userInfo.setUserName(this.userName);
        userInfo.setOnline(this.online);
        userInfo.setSex(this.sex);
        userInfo.setNid(this.nid);
        userInfo.setUid(this.uid);
        userInfo.setWealth(getWealthScore());
        userInfo.setCharm(getCharmScore());
        userInfo.setStatus(this.status);
        userInfo.setHeadGearId(this.hatId);
        userInfo.setRoleType(this.roleType);
        userInfo.setRoomInvisible(this.roomInvisible);
        userInfo.setGiftInvisible(this.giftInvisible);
        // A full nobleInfo object wins. Otherwise a positive nobleType alone produces a Noble
        // carrying only that type, and a nobleType of 0 or below leaves the noble info unset.
        // Example: nobleInfo null and nobleType 3 give a Noble whose nobleType is 3 and whose
        // other fields keep their defaults.
        if(this.nobleInfo != null){
            userInfo.setNobleInfo(this.nobleInfo);
        }else{
            if(this.nobleType > 0){
                User.Noble noble = new User.Noble();
                noble.nobleType = this.nobleType;
                userInfo.setNobleInfo(noble);
            }
        }
        userInfo.setNewUser(this.newUser);
        userInfo.setGameTitle(this.gameTitle);
        userInfo.setGameTitleName(this.gameTitleName);
        userInfo.setTitleColor(this.titleColor);
        userInfo.setTitleNumImg(this.titleNumImg);
        return userInfo;
    }
}
