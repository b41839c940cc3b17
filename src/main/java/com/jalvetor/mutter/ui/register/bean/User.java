/*
 * Holds one user's profile as a serializable object, mostly through public fields that callers
 * read and write directly, with nested serializable types for settings, pictures, reward goods,
 * noble status and a title. Only the picture list is private: addPicToPicList creates it on first
 * use, removePic drops the first entry with a matching url, and getPics returns a new filtered
 * list. No method keeps related fields consistent, so values such as nobleInfo and
 * nobleUserInfoBean, or invisible, roomInvisible and onlineInvisible, are set independently by
 * whoever fills the object.
 */
package com.jalvetor.mutter.ui.register.bean;

import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.dynamic.bean.MusicianInfo;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable{
    /**
     * Java serialization compares this value when reading a stored User; changing it makes
     * previously serialized instances fail with InvalidClassException.
     */
    public static final long serialVersionUID = -337770796318580258L;

    //基本信息
    public int uid;
    public String phone;//手机号
    public String userName;
    public String avatar;
    public int sex;//性别
    /**
     * Null until setPics or addPicToPicList supplies a list; outside code reaches it only through
     * the methods below.
     */
    private List<PicListData> pics;
    public int userLevel;
    public int vip;

    public boolean newUser;//是否新用户
    public long lastLoginTime;//上次登录时间

    public int userState; //用户状态
    public int userAcceptMessageState;//用户接收消息状态
    public int integrity; //完整度


    public String city; // 城市位置
    // 签名
    public String desc;
    public String welcomeDesc;

    //配置信息
    public SettingInfo configs;

    public int toFriendStatus;//是否是好友
    public int accostStatus;
    public int signId; // 签到数量
    public long ct; //后台时间

    // 星球号
    public int nid;

    public DynamicClanInfo clanInfoBean;//公会信息
    public boolean indexShowAlter;  //首页长时间未听弹窗

    //logo
    public String gameTitle;
    public String gameTitleName;

    public MusicianInfo musician; //用户是否为音乐人标识

    //基本的其它的信息
    public SettingInfo2 setting;

    private long birthday;

    public int receiveCompleteInfoRewardFlag;
    //完善资料渠道需要回调的字段
    public CompleteInfoRewardInfo completeInfoRewardInfo;

    public List<Integer> monthCardInfoList;

    public int roomInvisible;//隐身
    public int onlineInvisible;//隐身

    public boolean regression;//是否是回归用户

    public int completion;

    public boolean haveBoughtFirstGiftPackage;//是否购买过首充
    public DriftBottleInfo driftBottleBean;
    public ChatBubbleInfo chatBubbleDynamicResourceMap;

    public boolean canFlagUnderage;//是否标记未满法定年龄

    public int headPicState;
    public UserTitle userTitle;
    public List<SoulTagBean> userTags;
    //是否是公会成员
    public int isGuildMember;
    //公会等级
    public String titleColor;
    public String titleNumImg;
    //公会成员
    public String guildMemberLevelShow;
    public int entranceId;//座驾
    public int dynamicSkinId;//语音房装修
    public int hatId;//帽子
    public int homeEffectId;

    public Noble nobleInfo;  //用户贵族信息




    public int radioWhite; //是否是电台用户
    public int roleType;  // 身份

    public Noble nobleUserInfoBean;  //用户贵族信息


    public boolean online;
    public long experience;
    public String speciality;

    public boolean invisible;//隐身 是否隐身。true为隐身，false为显身

    public int title;
    public int giftInvisible;//是否收礼隐身

    public int extractPasswordStatus;//是否允许设置了提现密码

    public String chatBubbleUrl;

    public int friendRecommendState;

    public int riskLevel;//用户风险等级

    /**
     * The field is public too, so this getter and setter behave exactly like direct field access.
     */
    public int getIsGuildMember() {
        return isGuildMember;
    }

    public void setIsGuildMember(int isGuildMember) {
        this.isGuildMember = isGuildMember;
    }

    /**
     * Unlike User and PicListData, this and the other nested types declare no serialVersionUID, so
     * Java computes one from their structure and any field change alters it.
     */
    public static class SettingInfo implements Serializable{

        public boolean tracking;
        public boolean invisible;
        public boolean trouble;
        public boolean followPrivate;

        public int globalReceive;

        public boolean openFollowPush; //是否打开关注推送
        public boolean openFriendMessagePush;//是都打开好友消息推送
        public boolean openSystemPush;//是否打开系统消息推送
        public boolean openAddFriendPush;//是否打开添加好友推送

        public boolean cpTrouble;//是否和Ta发现CP

        public boolean userJoinFirstMessage;

        public boolean openUserPretendCp;//是否和他人发现cp
    }

    public static class SettingInfo2 implements Serializable{

        public boolean track;

        public boolean isTrack() {
            return track;
        }

        public void setTrack(boolean track) {
            this.track = track;
        }
    }

    /**
     * One picture entry; getPics keeps only entries whose status is 1 or 2.
     */
    public static class PicListData implements Serializable {
        private static final long serialVersionUID = -1715475659018507207L;
        public String url;
        public int uid;
        public int index;
        public int status;//审核状态
    }

    public static class CompleteInfoRewardInfo implements Serializable {
        public int goodsId;   //物品id
        public String goodsName;  //物品名称
        public String goodsIcon //物品图片
                ;  //物品图片
        public int goodsType;    //礼物类型
        public int goodsExpireTime;   //物品有效期
        public int goodsNum;    //获得数量
        public int goodsWorth;  //价值
    }

    //贵族信息
    public static class Noble implements Serializable {
        public int goodsId;//礼物id
        public int nobleType;//贵族类型
        public int id;
        public String nobleName;
        public String nobleIcon;
        public long expireTimeStamp;//截止日期时间戳
        public String expireTime;//截止日期
        public String startTime;//开始日期
        public int userId; //用户Id
    }
    public static class UserTitle implements Serializable{
        public String name;
        public int id;
        public int surfId;
        public String bgImage;
        public String condition;
        public String nickName;
        public int isWear;
        public int width;
        public int height;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Creates the list lazily on the first call, then appends; there is no duplicate check, so
     * adding the same url twice stores two entries.
     */
    public void addPicToPicList(PicListData data){
        if (null == pics){
            pics = new ArrayList<>();
        }
        pics.add(data);
    }


    /**
     * Returns null, not an empty list, when no pictures were set or the list is empty, so callers
     * must null-check. Otherwise it copies matching entries into a new list: statuses [0, 1, 2, 3]
     * yield the entries with 1 and 2, and if none match the result is an empty list. Changing the
     * returned list leaves pics untouched, though the entries themselves are shared.
     */
    public List<PicListData> getPics() {
        if(null == pics || pics.size() ==0)
            return null;
        else {
            List<PicListData> data = new ArrayList<>();
            for (PicListData picData : pics) {
                if(picData.status == 1 || picData.status == 2)
                    data.add(picData);
            }
            return data;
        }
    }

    /**
     * Stores the given reference as is, so later addPicToPicList and removePic calls modify the
     * caller's list; passing null clears it.
     */
    public void setPics(List<PicListData> pics) {
        this.pics = pics;
    }

    /**
     * Removes at most one entry, the first whose url equals the argument; with urls [a, b, a],
     * removePic("a") leaves [b, a]. Does nothing when the list is null, empty or has no match.
     */
    public void removePic(String url){
        if(null == pics || pics.size() ==0) return;
        int index = -1;
        for (int i = 0; i < pics.size(); i++) {
            if(pics.get(i).url.equals(url)) {
                index = i;
                break;
            }
        }
        // index stays -1 when the loop found nothing, which skips removal; removing by int index
        // picks the List.remove(int) overload.
        if(index  >= 0){
            pics.remove(index);
        }
    }

    public boolean isHaveBoughtFirstGiftPackage() {
        return haveBoughtFirstGiftPackage;
    }

    public void setHaveBoughtFirstGiftPackage(boolean haveBoughtFirstGiftPackage) {
        this.haveBoughtFirstGiftPackage = haveBoughtFirstGiftPackage;
    }

    public boolean isCanFlagUnderage() {
        return canFlagUnderage;
    }

    public void setCanFlagUnderage(boolean canFlagUnderage) {
        this.canFlagUnderage = canFlagUnderage;
    }

    public void setMonthCardInfoList(List<Integer> monthCardInfoList) {
        this.monthCardInfoList = monthCardInfoList;
    }

    public List<Integer> getMonthCardInfoList() {
        return monthCardInfoList;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Plain setter with no range check; getBirthday returns the value unchanged.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
