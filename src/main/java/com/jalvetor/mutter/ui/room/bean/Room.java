/*
 * Serializable data holder for one room's state: its number, type codes, mic layout, topic, invite
 * codes, owner and user info, covers, clan, level, VIP card and display flags. equals and hashCode
 * rest on roomNo alone, so lists, sets and maps treat two objects with the same room number as the
 * same room. Most members are plain get/set pairs with no checks or defaults beyond Java's null, 0
 * and false. The few members with logic are is8mic, the 7-or-9 heartbeat mic count and
 * getRoomVest's null-to-empty mapping. The nested RoomMicrophoneInfoBean describes one entry of
 * roomMikeInfos.
 */
package com.jalvetor.mutter.ui.room.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class Room implements Serializable {

    /**
     * Returns true only for mike counts 18, 19 and 20, so is8mic(19) is true and is8mic(8) is
     * false. Those are the same numbers as ROOM_TYPE_SLEEP, ROOM_TYPE_HANG and
     * ROOM_TYPE_LISTEN_MUSIC, but the method tests whatever int it is given. Being static, it
     * needs no Room instance.
     */
    public static boolean is8mic(int mikeNum) {
        return mikeNum == 18 || mikeNum == 19 || mikeNum == 20;
    }


    /**
     * Two Room objects are equal when their hash codes match, and hashCode is roomNo, so rooms
     * with the same number are equal even if every other field differs. A null or non-Room
     * argument fails the instanceof test and yields false before hashCode is called. If either
     * method changes, keep the other in step, or HashSet and HashMap lookups stop finding rooms.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Room)) {
            return false;
        }
        return hashCode() == obj.hashCode();
    }

    // 以房间号作为相等判断依据
    @Override
    public int hashCode() {
        // A Room whose roomNo was never set hashes to 0, so all such rooms count as equal to one
        // another.
        return roomNo;
    }

    /**
     * 1:锁,0:未锁
     */
    public static final int ROOM_LOCK = 1;
    /**
     * Values for roomTypeId: 1 and 2 match that field's own note, and 0, the ordinary room, has no
     * constant.
     */
    public static final int ROOM_SECOND_TYPE_SUD_GAME = 1;
    public static final int ROOM_SECOND_TYPE_SELF_GAME = 2;

    /**
     * Codes 1 to 21 run without gaps, and none is read inside this class. 7, 8 and 9 carry the
     * same label but are distinct values, so a check against one does not match the others.
     */
    public static final int ROOM_TYPE_TEXT = 1;        // 文字房
    public static final int ROOM_TYPE_1V1 = 2;        // 一对一语音
    public static final int ROOM_TYPE_6MICS = 3;    // 6麦
    public static final int ROOM_TYPE_10MICS = 4;    // 10麦
    public static final int ROOM_TYPE_9MICS = 5;    // 9麦
    public static final int ROOM_TYPE_RADIO = 6;    // 电台
    public static final int ROOM_TYPE_COOPERRATIVE_COMBAT = 7;   // 合作战模式
    public static final int ROOM_TYPE_COOPERRATIVE_COMBAT_01 = 8;   // 合作战模式
    public static final int ROOM_TYPE_COOPERRATIVE_COMBAT_02 = 9;   // 合作战模式
    public static final int ROOM_TYPE_OMIAI = 10;   // 约会房
    public static final int ROOM_TYPE_KTV = 11;     // 点唱房
    public static final int ROOM_TYPE_KTV_CHORUS = 12;    // 一起唱
    public static final int ROOM_TYPE_AUCTION = 13;        // 拍卖房
    public static final int ROOM_TYPE_GAME = 14;           /*派对、游戏房*/
    public static final int ROOM_TYPE_FAMILY = 15;         /*家族房*/
    public static final int ROOM_TYPE_KTV_GRAB = 16;
    public static final int ROOM_TYPE_ACCOMPANY = 17;       /*陪玩房*/
    public static final int ROOM_TYPE_SLEEP = 18;     /*睡觉房*/
    public static final int ROOM_TYPE_HANG = 19;
    public static final int ROOM_TYPE_LISTEN_MUSIC = 20;          /*听歌房*/
    public static final int ROOM_TYPE_CP = 21;          /*cp房*/

    /**
     * Fixed serial version, so serialized Room data stays readable after compatible field changes.
     * Changing the number makes previously written instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    private String gameId;

    private int gameType;
    private long hot;
    private int mikeType;
    private String music;
    private int mikeNum;
    private int roomMaxAdminNum;

    private String roomVest;

    private int ktvOnlyMic;
    private boolean talk;
    private int inviteLink;         // 是否允许邀请链接：0：允许，1：不允许
    private String inviteLinkCode;        // 房间号拼接码，返回后直接拼接
    /**
     * inviteLinkCode and inviteLinkCodeCopy share the same note but are independent strings;
     * setting one leaves the other as it was.
     */
    private String inviteLinkCodeCopy;  // 房间号拼接码，返回后直接拼接
    /**
     * curUid and uid are separate values, and this class keeps no link between them.
     */
    private int curUid;
    private int uid;
    private boolean online;
    /**
     * getUser and setUser read and write this field, while getOwner and setOwner work on the
     * separate curUser field declared further down.
     */
    private com.jalvetor.mutter.ui.register.bean.UserInfo user;

    private int adminCount;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public String getTopicColor() {
        return topicColor;
    }

    public void setTopicColor(String topicColor) {
        this.topicColor = topicColor;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicExt() {
        return topicExt;
    }

    public void setTopicExt(String topicExt) {
        this.topicExt = topicExt;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getRoomPlayInfo() {
        return roomPlayInfo;
    }

    public void setRoomPlayInfo(String roomPlayInfo) {
        this.roomPlayInfo = roomPlayInfo;
    }

    /**
     * The topic fields are plain storage behind the get/set pairs above, with no default other
     * than Java's null or 0.
     */
    private int topicId;

    private String topicCover;

    private String topicColor;

    private int topicType;

    private String topicExt;

    private String topicName;

    private String roomPlayInfo;


    // 上麦方式: 0 正常麦位 1 闭麦 2 观察者 3 临时麦
    private int watchType;

    public boolean isTalk() {
        return talk;
    }

    public int getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(int inviteLink) {
        this.inviteLink = inviteLink;
    }

    public String getInviteLinkCode() {
        return inviteLinkCode;
    }

    public void setInviteLinkCode(String inviteLinkCode) {
        this.inviteLinkCode = inviteLinkCode;
    }

    public String getInviteLinkCodeCopy() {
        return inviteLinkCodeCopy;
    }

    public void setInviteLinkCodeCopy(String inviteLinkCodeCopy) {
        this.inviteLinkCodeCopy = inviteLinkCodeCopy;
    }

    public void setTalk(boolean talk) {
        this.talk = talk;
    }

    public int getKtvOnlyMic() {
        return ktvOnlyMic;
    }

    public void setKtvOnlyMic(int ktvOnlyMic) {
        this.ktvOnlyMic = ktvOnlyMic;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getCurrentSurfing() {
        return currentSurfing;
    }

    public void setCurrentSurfing(int currentSurfing) {
        this.currentSurfing = currentSurfing;
    }

    /**
     * Returns the raw stored count, which may be 0 or any other int; the OrDefault variant gives
     * the 7-or-9 value instead.
     */
    public int getHeartbeatRoomMicNum() {
        return heartbeatRoomMicNum;
    }

    /**
     * 获取当前房间点亮的麦位数
     *
     * @return 9麦——返回 9，其余为 7
     */
    public int getHeartbeatRoomMicNumOrDefault() {
        // Any stored value other than exactly 9 gives 7, including 0 when the count was never set:
        // 9 gives 9, 0 gives 7, 10 gives 7.
        return heartbeatRoomMicNum != 9 ? 7 : 9;
    }


    /**
     * True only when heartbeatRoomMicNum is exactly 9. Going through the OrDefault method keeps
     * this answer consistent with the count that method reports.
     */
    public boolean isHeartbeatRoomMic9() {
        return getHeartbeatRoomMicNumOrDefault() == 9;
    }

    public void setHeartbeatRoomMicNum(int heartbeatRoomMicNum) {
        this.heartbeatRoomMicNum = heartbeatRoomMicNum;
    }

    public int getRoomExterPK() {
        return roomExterPK;
    }

    public void setRoomExterPK(int roomExterPK) {
        this.roomExterPK = roomExterPK;
    }

    private int currentSurfing;
    private String userName;
    private String roomBg;//当前房间背景
    private String avatar;//创建人头像


    private int heartbeatRoomMicNum;
    private int roomExterPK;

    private String roomTitle;
    private int roomTypeId;      /*房间再次分类：0:普通房，1:sud游戏房,2:自研游戏房*/
    private int roomType;
    private String roomTopic;
    /**
     * Sole basis of equals and hashCode. If roomNo changes on an object already held in a HashSet
     * or used as a HashMap key, that object stays filed under its old hash.
     */
    private int roomNo;
    private String roomPw;//房间密码
    private boolean follow;//是否关注
    private boolean guildRoom;//是否公会房
    private int pwStatus;
    private int roomFollowCount;//房间关注数
    private int onlineCount;
    private String roomImg;
    private String roomDesc;// 房间描述

    /**
     * Both index fields are stored as plain strings, and this class does not parse them.
     */
    private String showSilverlightIndex; // 展示银光的位置
    private String showFireIndex; // 展示热狗火焰的位置

    // 挂机麦类型 0:普通麦位 1挂机麦
    private boolean accompanyMicFlag;

    public int getMikeNum() {
        return mikeNum;
    }

    public int getMikeType() {
        return mikeType;
    }

    public void setMikeType(int mikeType) {
        this.mikeType = mikeType;
    }

    public void setMikeNum(int mikeNum) {
        this.mikeNum = mikeNum;
    }

    public boolean isCloseMessage() {
        return closeMessage;
    }

    public void setCloseMessage(boolean closeMessage) {
        this.closeMessage = closeMessage;
    }

    private boolean closeMessage;

    public String getRoomTopic() {
        return roomTopic;
    }

    public void setRoomTopic(String roomTopic) {
        this.roomTopic = roomTopic;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private List<Integer> tagIds;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * Room. It is null until setTagIds is called.
     */
    public List<Integer> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    // 非麦上是否被激活的银光小电池
    private boolean silverlight;

    // 是否激活热狗火焰
    private boolean fire;

    public int getRoomFollowCount() {
        return roomFollowCount;
    }

    public void setRoomFollowCount(int roomFollowCount) {
        this.roomFollowCount = roomFollowCount;
    }

    public int getRoomMaxAdminNum() {
        return roomMaxAdminNum;
    }

    public void setRoomMaxAdminNum(int roomMaxAdminNum) {
        this.roomMaxAdminNum = roomMaxAdminNum;
    }

    public boolean isFire() {
        return fire;
    }

    public void setFire(boolean fire) {
        this.fire = fire;
    }

    public void setShowSilverlightIndex(String showSilverlightIndex) {
        this.showSilverlightIndex = showSilverlightIndex;
    }

    public String getShowSilverlightIndex() {
        return showSilverlightIndex;
    }

    public void setShowFireIndex(String showFireIndex) {
        this.showFireIndex = showFireIndex;
    }

    public String getShowFireIndex() {
        return showFireIndex;
    }


    public void setSilverlight(boolean silverlight) {
        this.silverlight = silverlight;
    }

    public boolean isSilverlight() {
        return silverlight;
    }

    /**
     * No setter is declared for this list, and the getter returns the stored reference as is, null
     * included.
     */
    public List<RoomMicrophoneInfoBean> getRoomMikeInfos() {
        return roomMikeInfos;
    }

    private List<RoomMicrophoneInfoBean> roomMikeInfos;

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }


    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    private String tagName;

    private int doorId;

    private int subscribeStatus;

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public void setUseCustomizedCover(boolean useCustomizedCover) {
        this.useCustomizedCover = useCustomizedCover;
    }

    public void setCustomizedCover(String customizedCover) {
        this.customizedCover = customizedCover;
    }

    public boolean isUseCustomizedCover() {
        return useCustomizedCover;
    }

    public String getCustomizedCover() {
        return customizedCover;
    }

    private boolean useCustomizedCover;

    public RoomClanInfo getRoomClanInfo() {
        return roomClanInfo;
    }

    public void setRoomClanInfo(RoomClanInfo roomClanInfo) {
        this.roomClanInfo = roomClanInfo;
    }

    /**
     * useCustomizedCover and useCustomizedCoverSwitch are two independent booleans; setting one
     * does not change the other.
     */
    private boolean useCustomizedCoverSwitch;

    public void setUseCustomizedCoverSwitch(boolean useCustomizedCoverSwitch) {
        this.useCustomizedCoverSwitch = useCustomizedCoverSwitch;
    }

    public boolean isUseCustomizedCoverSwitch() {
        return useCustomizedCoverSwitch;
    }

    private String customizedCover;
    /**
     * 家族信息
     */
    private RoomClanInfo roomClanInfo;

    public String getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    private int accompanyMicState;
    private int nid;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getWatchType() {
        return watchType;
    }

    public boolean isGuildRoom() {
        return guildRoom;
    }

    public void setGuildRoom(boolean guildRoom) {
        this.guildRoom = guildRoom;
    }

    public int getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(int roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public String getRoomVest() {
        // Maps a null roomVest to an empty string, so this getter never returns null, even though
        // setRoomVest stores null unchanged.
        return roomVest == null ? "" : roomVest;
    }

    public void setRoomVest(String roomVest) {
        this.roomVest = roomVest;
    }

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing Room and can
     * only be created through one. Serializing an instance therefore also writes that Room.
     */
    public class RoomMicrophoneInfoBean implements Serializable {
        public String mikeName;
        public String mikeImg;
        public int mikeIndex;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public com.jalvetor.mutter.ui.register.bean.UserInfo getUser() {
        return user;
    }

    public void setUser(com.jalvetor.mutter.ui.register.bean.UserInfo user) {
        this.user = user;
    }

    /**
     * Returns curUser, not the user field read by getUser, so the two getters can return different
     * UserInfo objects.
     */
    public com.jalvetor.mutter.ui.register.bean.UserInfo getOwner() {
        return curUser;
    }

    public void setOwner(com.jalvetor.mutter.ui.register.bean.UserInfo owner) {
        this.curUser = owner;
    }

    public int getCurUid() {
        return curUid;
    }

    public void setCurUid(int curUid) {
        this.curUid = curUid;
    }

    public int getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    /**
     * Backing field for getOwner and setOwner, kept apart from user.
     */
    private com.jalvetor.mutter.ui.register.bean.UserInfo curUser;

    public int getDoorId() {
        return doorId;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomPw() {
        return roomPw;
    }

    public void setRoomPw(String roomPw) {
        this.roomPw = roomPw;
    }

    public boolean isInUser() {
        return inUser;
    }

    public void setInUser(boolean inUser) {
        this.inUser = inUser;
    }

    private boolean inUser;

    public int getPwStatus() {
        return pwStatus;
    }

    public void setPwStatus(int pwStatus) {
        this.pwStatus = pwStatus;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    // 房间等级，房间管理员数，管理员升级所需经验
    private RoomLevelInfo roomLevel;

    public RoomLevelInfo getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(RoomLevelInfo roomLevel) {
        this.roomLevel = roomLevel;
    }

    private RoomVipCardBean roomVipCard;

    public RoomVipCardBean getRoomVipCard() {
        return roomVipCard;
    }

    public void setRoomVipCard(RoomVipCardBean roomVipCard) {
        this.roomVipCard = roomVipCard;
    }

    public int getAccompanyMicState() {
        return accompanyMicState;
    }

    public void setAccompanyMicState(int accompanyMicState) {
        this.accompanyMicState = accompanyMicState;
    }

    public boolean isAccompanyMicFlag() {
        return accompanyMicFlag;
    }

    public void setAccompanyMicFlag(boolean accompanyMicFlag) {
        this.accompanyMicFlag = accompanyMicFlag;
    }

    public boolean isRelationCallFlag() {
        return relationCallFlag;
    }

    public void setRelationCallFlag(boolean relationCallFlag) {
        this.relationCallFlag = relationCallFlag;
    }

    private boolean relationCallFlag;

    /**
     * These public flags have no accessors and are read and written directly. Being non-transient,
     * they are serialized along with the rest of the Room.
     */
    public boolean isRequestClanTask;
    public boolean isShowClanTaskMessage;
    public boolean isShowUserJoin;
    public boolean isShowUserWelcome;
    public boolean isSmallWindowJoin;

}
