/*
 * Holds one chat-room message as a mutable bean: an int messageType, chosen from the TYPE_
 * constants below, plus many payload fields that are either public or paired with a getter and
 * setter. Nothing in the class ties a type value to a payload field or checks one against the
 * other. The code that builds a message must therefore set messageType and fill the fields its
 * reader expects, and the reader should look only at those. Accessors store and return references
 * as given, except setAtUserList, which copies the list. Fields that are never set stay null,
 * false or 0.
 */
package com.jalvetor.mutter.ui.room.bean;

import android.text.SpannableStringBuilder;

import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleInfo2;
import com.jalvetor.mutter.manage.api.message.system.SystemGiftMessage;
import com.jalvetor.mutter.manage.api.message.system.UserLevelMessage;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.event.SystemRingNotifyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no declared constructor, so a new instance starts with every field at its Java default and
 * is filled in afterwards through setters or the public fields.
 */
public class RoomMessage {

    /**
     * Type values 1 to 54 run without gaps and each is used once. TYPE_WELCOME takes 0, and the
     * two front-end values take 1001 and 1002. A new type therefore needs a number outside all of
     * these, for example 55.
     */
    public static final int TYPE_CHAT = 1;            //  显示聊天内容
    public static final int TYPE_EMOJ = 2;            //  显示表情
    public static final int TYPE_PIC = 3;             //  显示图片
    public static final int TYPE_LOCK_ROOM = 4;
    public static final int TYPE_FOLLOW = 5;
    public static final int TYPE_GIFT = 6;            //  礼物消息下发
    public static final int TYPE_FIRST_ENTER_ROOM = 7;
    public static final int TYPE_ROOM_ANNOUNCE = 8;   //  房间公告
    /**
     * Carries the same 房间公告 label as TYPE_ROOM_ANNOUNCE, but the values differ (8 and 9), so any
     * comparison on messageType treats them as two separate types.
     */
    public static final int TYPE_ANNOUNCE = 9;        //  房间公告
    public static final int TYPE_CLOSE_CHAT = 10;
    public static final int TYPE_OPEN_CHAT = 11;      //  打开
    public static final int TYPE_OPEN_TOPIC_CARD = 12;//  抽意见卡
    public static final int TYPE_REFUSE = 13;
    public static final int TYPE_GIFT_ALL_MICS = 14;
    public static final int TYPE_PIC_RES = 15;

    /**
     * Public and without accessors, unlike most payload fields, so callers read and write it
     * directly; it stays null until assigned.
     */
    public String giftName;

    /** 解锁房间 */
    public static final int TYPE_UNLOCK_ROOM = 16;
    /** *锁房 */
    public static final int TYPE_ROOM_IS_LOCKED = 17;
    /** 申请签约 */
    public static final int TYPE_ANNOUNCE_CONTRACT_APPLY = 18;
    /** 同意签约 */
    public static final int TYPE_ANNOUNCE_CONTRACT_ACCEPT = 19;
    /** 拒绝签约 */
    public static final int TYPE_CONTRACT_APPLY_REJECT = 20;
    /** 全站roll消息 */
    public static final int TYPE_ROLL_GLOBAL_NOTIFY = 21;

    /** 普通 房间roll点*/
    public static final int TYPE_ROOM_ROLL_GLOBAL_NOTIFY_LOWER = 22;
    /** 高额 房间roll点*/
    public static final int TYPE_ROOM_ROLL_GLOBAL_NOTIFY_HIGH = 23;
    /** 系统推送 */
    public static final int TYPE_ROOM_SYSTEM_MESSAGE = 24;
    /** 房间 全站通告金额低于 */
    public static final int TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_LOWER = 25;
    /** 房间 全站通告金额大于 */
    public static final int TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_HIGH = 26;
    /** 电台送礼物全站消息 */
    public static final int TYPE_ROOM_RADIO_STATION_GUARD = 27;
    /** 房间 开启柜台等级 */
    public static final int TYPE_ROOM_OPEN_NOBLE = 28;
    /**
     * A different value from TYPE_ROOM_SURPRISE_BOX_ANNOUNCE (33) and TYPE_ROOM_LUCK_SURPRISE_BOX
     * (40), so code matching on one of these three does not match the other two.
     */
    public static final int TYPE_ROOM_SURPRISE_BOX = 29;
    /** 发布图片 (获得热度卡) */
    public static final int TYPE_ROOM_SEND_HOT = 30;
    /** 进房以后发送公聊的欢迎语 */
    public static final int  TYPE_WELCOME_MESSAGE = 31;
    /** PK 提前终止 */
    public static final int TYPE_ROOM_PK_END = 32;
    /** 惊喜宝箱提示 */
    public static final int TYPE_ROOM_SURPRISE_BOX_ANNOUNCE = 33;
    /** 房间柜台开启通告*/
    public static final int TYPE_ROOM_NOBLE_UPGRADE = 34;
    /** 合同升级*/
    public static final int TYPE_ANNOUNCE_CONTRACT_UPGRADE = 35;
    /** 挑战赛 */
    public static final int TYPE_TAORT = 36;
    /** 战队成立*/
    public static final int TYPE_TEAM_CREATE = 37;
    /** 修改房间公告*/
    public static final int TYPE_ROOM_SIGNATURE = 38;
    /** 幸运爆暴*/
    public static final int TYPE_ROOM_LUCK_PURISE = 39;
    /** 惊喜宝箱*/
    public static final int TYPE_ROOM_LUCK_SURPRISE_BOX = 40;
    /** 全频道私有消息*/
    public static final int TYPE_ROOM_UNIVERSAL_MESSAGE = 41;
    /**
     * No accessor or field in this class refers to this value. The class leaves it to callers to
     * decide which of the ktvMessageInfo, ktvMessageChorusInfo and ktvMessageEndInfo payloads a
     * message of this type carries.
     */
    public static final int TYPE_ROOM_KTV_MESSAGE = 42;
    /** 房间 礼物兑换消息*/
    public static final int TYPE_ROOM_EXCHANGE_GIFT_MESSAGE = 43;
    /** 歌神消息*/
    public static final int TYPE_ROOM_TOP_SINGER_MESSAGE = 44;
    /** 定向赠送的相亲*/
    public static final int TYPE_ROOM_OMIAI_MESSAGE = 45;
    /** 房间内相亲成功通知世界*/
    public static final int TYPE_ROOM_OMIAI_WORLD_NOTIFY_MESSAGE = 46;
    /**
     * One of four welcome-named types, alongside TYPE_WELCOME (0), TYPE_WELCOME_MESSAGE (31) and
     * TYPE_WELCOME_NEW_MESSAGE (53). Each has its own value, so each must be matched separately.
     */
    public static final int TYPE_WELCOME_NEW_USER_MESSAGE = 47;
    /** ktv 点唱后推关注弹窗*/
    public static final int TYPE_KTV_SING_FOLLOW_MESSAGE = 48;
    /** 战队贡献文字广播*/
    public static final int TYPE_CLAN_TASK_MESSAGE = 49;
    /** remix 房间中抢麦 UI 通知*/
    public static final int TYPE_ROOM_KTV_GRAB_MESSAGE = 50;
    /** remix 房间中抢麦上灯 UI 通知*/
    public static final int TYPE_ROOM_KTV_GRAB_LIGHT_UP_MESSAGE = 51;
    /** 彩铃更换ui通知*/
    public static final int TYPE_ROOM_RING_NOTIFY_MESSAGE = 52;
    /** 欢迎消息（新）*/
    public static final int TYPE_WELCOME_NEW_MESSAGE = 53;
    /** 礼物转麦严选*/
    public static final int TYPE_ROOM_SWITCH_MESSAGE = 54;

    /**
     * Because this is 0, it equals the default of an int field. A message whose setMessageType was
     * never called therefore reads as TYPE_WELCOME.
     */
    public static final int TYPE_WELCOME = 0;

    /**
     * Declared before TYPE_ROOM_PK_RESULT even though its value is larger; both sit well above the
     * 0 to 54 range used by the other types.
     */
    public static final int TYPE_ROOM_LEVEL_UPDATE = 1002;
    /** 前端PK结束状态*/
    public static final int TYPE_ROOM_PK_RESULT = 1001;

    /**
     * Public and false by default; nothing in this class sets it, so it is true only when a caller
     * assigns it.
     */
    public boolean isSendLocal;
    /** 电台守护购买类型*/
    private int buyRadioGuardType;
    /** 消息类型*/
    private int messageType;
    /** 发送者*/
    private UserInfo sender;
    /** 接收者(单个)*/
    private UserInfo receiver;
    /** @功能，接收者 （多个）*/
    private List<UserInfo> receivers;
    /** 消息内容*/
    private String content;
    /**
     * Defaults to 0 until setRoomId is called, so a 0 here cannot by itself tell an unset room
     * from a room whose id is 0.
     */
    private int roomId;
    private PresentInfo receiverGift;
    /**
     * Public, with no accessor, and false until a caller assigns it.
     */
    public boolean isHasWelcome;
    private String iconUrl;
    /** 挑战赛类型*/
    private int taortType;
    /** 荣耀送礼数量*/
    private int num;
    /**
     * One of three independent int fields, with buyRadioGuardType and radioGuardBadgeType. Each
     * has its own accessor pair, and setting one never changes the others.
     */
    private int radioGuardType;
    private String roomName;
    private RoomContract contractInfo;
    /**
     * Plain int with accessors and no range check, so any value, including negatives, is stored as
     * given.
     */
    private int luckType;
    /**
     * Public string with no accessor; null until assigned.
     */
    public String tagName;
    /** 幸运宝箱*/
    private List<BoxGiftBean> boxMessages;
    /**
     * Typed as Object, so getRoomOtherInfo returns whatever was stored. The reader must cast it to
     * the class the writer used, and a mismatched cast fails with ClassCastException at the
     * reader, not when the value is set.
     */
    private Object roomOtherInfo;
    /**
     * Stored and returned by reference, so changes a caller makes to the list after
     * setSystemGiftList are visible through getSystemGiftList.
     */
    private List<SystemGiftMessage> systemGiftList;
    /**
     * A NobleInfo2 payload kept only by setSendMessage and getSendMessage; nothing else in the
     * class reads it.
     */
    private NobleInfo2 sendMessage;
    /** 挑战赛*/
    private RoomPkInfo roomPkInfo;
    private String contractName;
    /** 惊喜宝箱*/
    private SurpriseBoxResultMessageBean surpriseBoxResultMessage;
    /** 战队信息*/
    private TeamInfo teamInfo;
    /** 单体接收多个礼物*/
    private GiftBatchMessage giftsMessage;
    /** 全频道私有消息*/
    private UniversalMessageBean universalMessage;
    /** 电台守护购买g等级*/
    private int radioGuardBadgeType;
    /**
     * Separate from giftsMessage, which holds a GiftBatchMessage, so a message can carry either,
     * both or neither gift payload.
     */
    private GiftDrawMessage singleGiftMessage;
    private ExchangeGiftInfo exchangeGiftInfo;
    /** 相亲*/
    private OmiaiSuccessEvent omiaiSuccessInfo;

    /**
     * Independent of omiaiSuccessInfo; each has its own accessor pair, and setting one leaves the
     * other unchanged.
     */
    private OmiaiWordNotifyEvent omiaiWordNotifyEvent;
    /** ktv点唱推送关注*/
    private int ktvSingFollowState;
    /** 战队贡献*/
    private ClanTaskMessage clanTaskInfo;
    /** ktv收到斩断通知*/
    private KtvMessageDeleteSongInfo ktvMessageDeleteSongInfo;
    /** @用户列表*/
    private List<AtUser> atUserList;

    public GiftDrawMessage getSingleGiftMessage() {
        return singleGiftMessage;
    }

    public void setSingleGiftMessage(GiftDrawMessage singleGiftMessage) {
        this.singleGiftMessage = singleGiftMessage;
    }

    public KtvMessageDeleteSongInfo getKtvMessageDeleteSongInfo() {
        return ktvMessageDeleteSongInfo;
    }

    public void setKtvMessageDeleteSongInfo(KtvMessageDeleteSongInfo ktvMessageDeleteSongInfo) {
        this.ktvMessageDeleteSongInfo = ktvMessageDeleteSongInfo;
    }

    /**
     * Returns the list this message holds, not a copy, so adding or removing through the result
     * changes the message. It is null until setAtUserList is called.
     */
    public List<AtUser> getAtUserList(){
        return atUserList;
    }

    /**
     * Copies the argument into a new ArrayList, so later edits to the caller's list do not reach
     * this message, though the AtUser elements themselves are shared. A null argument throws
     * NullPointerException from the ArrayList constructor, so pass an empty list to clear the
     * mentions.
     */
    public void setAtUserList(List<AtUser> atUserList) {
        this.atUserList = new ArrayList<>(atUserList);
    }

    public OmiaiWordNotifyEvent getOmiaiWordNotifyEvent() {
        return omiaiWordNotifyEvent;
    }

    public void setOmiaiWordNotifyEvent(OmiaiWordNotifyEvent omiaiWordNotifyEvent) {
        this.omiaiWordNotifyEvent = omiaiWordNotifyEvent;
    }

    public ClanTaskMessage getClanTaskInfo() {
        return clanTaskInfo;
    }

    public void setClanTaskInfo(ClanTaskMessage clanTaskInfo) {
        this.clanTaskInfo = clanTaskInfo;
    }

    public int getKtvSingFollowState() {
        return ktvSingFollowState;
    }

    public void setKtvSingFollowState(int ktvSingFollowState) {
        this.ktvSingFollowState = ktvSingFollowState;
    }

    public OmiaiSuccessEvent getOmiaiSuccessInfo() {
        return omiaiSuccessInfo;
    }

    public void setOmiaiSuccessInfo(OmiaiSuccessEvent omiaiSuccessInfo) {
        this.omiaiSuccessInfo = omiaiSuccessInfo;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public GiftBatchMessage getGiftsMessage() {
        return giftsMessage;
    }

    public void setGiftsMessage(GiftBatchMessage giftsMessage) {
        this.giftsMessage = giftsMessage;
    }

    /** 文字表情消息*/
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * Public flag, false unless a caller sets it; no accessor in this class reads or writes it.
     */
    public boolean showTapButton;

    public void setSystemGiftList(List<SystemGiftMessage> systemGiftList) {
        this.systemGiftList = systemGiftList;
    }

    public List<SystemGiftMessage> getSystemGiftList() {
        return systemGiftList;
    }

    public void setRoomOtherInfo(Object roomOtherInfo) {
        this.roomOtherInfo = roomOtherInfo;
    }

    /**
     * Hands back the exact reference given to setRoomOtherInfo, or null if that setter was never
     * called.
     */
    public Object getRoomOtherInfo() {
        return roomOtherInfo;
    }

    /** 用户级别*/
    public UserLevelMessage systemLevelUpdateMessage;

    public void setTaortType(int taortType) {
        this.taortType = taortType;
    }

    public int getTaortType() {
        return taortType;
    }

    public void setRadioGuardBadgeType(int radioGuardBadgeType) {
        this.radioGuardBadgeType = radioGuardBadgeType;
    }

    public int getRadioGuardBadgeType() {
        return radioGuardBadgeType;
    }

    public void setUniversalMessage(UniversalMessageBean universalMessage) {
        this.universalMessage = universalMessage;
    }

    public UniversalMessageBean getUniversalMessage() {
        return universalMessage;
    }

    public void setBuyRadioGuardType(int buyRadioGuardType) {
        this.buyRadioGuardType = buyRadioGuardType;
    }

    public int getBuyRadioGuardType() {
        return buyRadioGuardType;
    }

    public void setContractInfo(RoomContract contractInfo) {
        this.contractInfo = contractInfo;
    }

    public RoomContract getContractInfo() {
        return contractInfo;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractName() {
        return contractName;
    }

    public void setRoomPkInfo(RoomPkInfo roomPkInfo) {
        this.roomPkInfo = roomPkInfo;
    }

    public RoomPkInfo getRoomPkInfo() {
        return roomPkInfo;
    }

    public void setSendMessage(NobleInfo2 sendMessage) {
        this.sendMessage = sendMessage;
    }

    public NobleInfo2 getSendMessage() {
        return sendMessage;
    }

    public void setRadioGuardType(int radioGuardType) {
        this.radioGuardType = radioGuardType;
    }

    public int getRadioGuardType() {
        return radioGuardType;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Accepts any int without checking it against the TYPE_ constants, so an unknown value such as
     * 99 is stored as it is.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public UserInfo getSender() {
        return sender;
    }

    public void setSender(UserInfo sender) {
        this.sender = sender;
    }

    public UserInfo getReceiver() {
        return receiver;
    }

    public void setReceiver(UserInfo receiver) {
        this.receiver = receiver;
    }

    public List<UserInfo> getReceivers() {
        return receivers;
    }
    /**
     * Independent of receiver: setting the list leaves the single receiver untouched. Unlike
     * setAtUserList, the list is kept by reference, not copied.
     */
    public void setReceivers(List<UserInfo> receivers) {
        this.receivers = receivers;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public PresentInfo getReceiverGift() {
        return receiverGift;
    }

    public void setReceiverGift(PresentInfo receiverGift) {
        this.receiverGift = receiverGift;
    }

    /**
     * Returns the stored builder itself, which is mutable, so appending to or editing the result
     * changes the text held by this message.
     */
    public SpannableStringBuilder getSpannableStringBuilder() {
        return spannableStringBuilder;
    }

    public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNum() {
        return num;
    }

    /**
     * No range check; 0 is both the default and a value a caller may set on purpose.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setLuckType(int luckType) {
        this.luckType = luckType;
    }

    public int getLuckType() {
        return luckType;
    }

    public void setBoxMessages(List<BoxGiftBean> boxMessages) {
        this.boxMessages = boxMessages;
    }

    public List<BoxGiftBean> getBoxMessages() {
        return boxMessages;
    }

    /**
     * Writes the same surpriseBoxResultMessage field as setSurpriseBoxResultMessage, so the two
     * setters are interchangeable and the last call wins. Either getter returns the value stored
     * by either setter.
     */
    public void setSurpriseBoxResultMessageBean(SurpriseBoxResultMessageBean surpriseBoxResultMessage) {
        this.surpriseBoxResultMessage = surpriseBoxResultMessage;
    }

    public SurpriseBoxResultMessageBean getSurpriseBoxResultMessageBean() {
        return surpriseBoxResultMessage;
    }

    /**
     * Second accessor pair for the surpriseBoxResultMessage field. Setting through one name and
     * reading through the other returns the same object.
     */
    public void setSurpriseBoxResultMessage(SurpriseBoxResultMessageBean surpriseBoxResultMessage) {
        this.surpriseBoxResultMessage = surpriseBoxResultMessage;
    }

    public SurpriseBoxResultMessageBean getSurpriseBoxResultMessage() {
        return surpriseBoxResultMessage;
    }

    public ExchangeGiftInfo getExchangeGiftInfo() {
        return exchangeGiftInfo;
    }

    public void setExchangeGiftInfo(ExchangeGiftInfo exchangeGiftInfo) {
        this.exchangeGiftInfo = exchangeGiftInfo;
    }

    public KtvMessageInfo getKtvMessageInfo() {
        return ktvMessageInfo;
    }

    public void setKtvMessageInfo(KtvMessageInfo ktvMessageInfo) {
        this.ktvMessageInfo = ktvMessageInfo;
    }

    public KtvMessageChorusInfo getKtvMessageChorusInfo() {
        return ktvMessageChorusInfo;
    }

    public void setKtvMessageChorusInfo(KtvMessageChorusInfo ktvMessageChorusInfo) {
        this.ktvMessageChorusInfo = ktvMessageChorusInfo;
    }

    public KtvMessageEndInfo getKtvMessageEndInfo() {
        return ktvMessageEndInfo;
    }

    public void setKtvMessageEndInfo(KtvMessageEndInfo ktvMessageEndInfo) {
        this.ktvMessageEndInfo = ktvMessageEndInfo;
    }

    public RoomVipCardBean getRoomVipCard() {
        return roomVipCard;
    }

    public void setRoomVipCard(RoomVipCardBean roomVipCard) {
        this.roomVipCard = roomVipCard;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows; all three
     * KTV payloads and roomVipCard start as null.
     */
    private KtvMessageInfo ktvMessageInfo;
    private KtvMessageChorusInfo ktvMessageChorusInfo;
    private KtvMessageEndInfo ktvMessageEndInfo;

    private RoomVipCardBean roomVipCard;

    /**
     * Public and without accessors, like ktvGrabLightUpMessage and ringNotifyMessage below, so
     * code reaches these three fields directly; each is null until assigned.
     */
    public KtvGrabMessageInfo ktvGrabMessageInfo;

    public KtvGrabLightUpMessage ktvGrabLightUpMessage;

    /**
     * Holds a SystemRingNotifyMessage, a type imported from the room event package, not from the
     * API message packages that supply most other payload types.
     */
    public SystemRingNotifyMessage ringNotifyMessage;


}
