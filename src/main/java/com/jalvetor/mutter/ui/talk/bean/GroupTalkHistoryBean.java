/*
 * Turns IM records into GroupTalkHistoryBean entries for a group chat history, builds such entries
 * locally for messages the user sends or the app shows, and packs entries back into outgoing chat
 * payloads. parseImMessage reads a BaseMessageBean, switches on the group message's commandId to
 * fill type-specific fields, and then picks messageItemType from the sender. The create* factories
 * build entries with no IM record, and the to* methods copy an entry's fields into BaseChatMessage
 * or BaseGroupChatMessage payloads with fixed command ids. cloneGift expands a parsed gift into
 * one entry per recipient, and the two getContentByMessageType overloads build one-line preview
 * text. A messageItemType of -1 means undecided, and several steps only assign it while it is
 * still 0 or below.
 */
package com.jalvetor.mutter.ui.talk.bean;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.bean.UniversalMessageInfo;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.manage.api.message.chat.AtTextMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.ContractGiftMessage;
import com.jalvetor.mutter.manage.api.message.chat.GoodsExchangeMessage;
import com.jalvetor.mutter.manage.api.message.chat.LinkCardMessage;
import com.jalvetor.mutter.manage.api.message.chat.PictureLinkMessage;
import com.jalvetor.mutter.manage.bean.GameCardBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public and mutable. Which ones are filled depends on commandId and messageType,
 * and unset ones keep Java defaults (0, false, null), except messageItemType, which starts at -1.
 */
public class GroupTalkHistoryBean {

    // 消息类型：1-文字消息 3-图片消息 4-语音消息 5-礼物消息
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMG = 3;
    public static final int MESSAGE_TYPE_VOICE = 4;
    public static final int MESSAGE_TYPE_GIFT = 5;
    /**
     * The MESSAGE_ITEM_TYPE_* constants are values for messageItemType, not messageType. SYSTEM_V1
     * has the same value 6 as MESSAGE_TYPE_INVITE_ROOM, which is a messageType value, so compare
     * each one against its own field.
     */
    public static final int MESSAGE_ITEM_TYPE_SYSTEM_V1 = 6;
    public static final int MESSAGE_ITEM_TYPE_RICH_TEXT = 7;
    public static final int MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT = 8;
    public static final int MESSAGE_TYPE_SYSTEM_IMG = 9; // 系统消息图文通知
    public static final int MESSAGE_TYPE_INVITE_ROOM = 6; // 其它邀请加入语音房
    public static final int MESSAGE_TYPE_DYNAMIC_SHARE = 10; // 动态分享
    public static final int MESSAGE_TYPE_UNIVERSAL_LINK = 11; // 通用链接
    public static final int MESSAGE_TYPE_GAME_CARD = 12;  // 游戏库链接
    public static final int MESSAGE_TYPE_UNIVERSAL_LINK_CART = 13; // 通用链接卡片类型消息

    /**
     * -1 marks the role as undecided. parseImMessage also uses 5 for clan donation entries and 6
     * or 7 for universal system and rich-text cards, and only falls back to 1 or 2 from the sender
     * when no case set a positive value.
     */
    public int messageItemType = -1; // 1-我的消息 2-别人的消息 3-通知消息 4-提示消息
    public static final int ITEM_USED = 333; // 已被使用
    public static final int ITEM_YELLOW = 444;

    public static final int CHAT_ACCESS_TIPS = 501; // 文字聊天权限提示
    public static final int CHAT_ACCESS_WARN1 = 502; // 告警1
    public static final int CHAT_ACCESS_WARN2 = 503; // 告警2

    /**
     * Only parseImMessage fills this, from the record's getMessageId; cloneGift copies it to every
     * recipient entry.
     */
    public String realMessageId;  // 服务器返回的会话消息ID
    public String customMessageId;  // 自定义发送的消息id
    // 消息接收状态
    public int receiveState;

    /**
     * Holds the text for text entries, but a URL for image and voice entries and for the image
     * notices from createSystemMessage; toSystemMessage sends it as picUrl.
     */
    public String message;
    public List<AtUserInfo> atInfoEntityList;
    public String message_extern;
    public String targetId;
    public String sendUserId;
    public String receiveUserId;
    public long sendTime;
    public long receiveTime;
    public int messageSendStatusCode;
    public int commandId;
    public int messageType;
    public int duration;
    /**
     * Local gift factories and toGiftMessage/toGroupGiftMessage use giftId and giftNum, while
     * parsed 402 and 403 gifts fill goodsId and goodsNum instead.
     */
    public int giftId;
    public int giftNum;
    public int clanType;
    public int goodsId;
    public String userName;
    public String goodsName;
    public int goodsNum;
    public String goodsIoc;
    public int returnCoinValue;
    public int charmValue;  // 可得魅力值

    public boolean isShowSendGift;

    public boolean isFile;

    public String type;

    // 送礼接收者信息
    public GroupChatNoticeUserInfoBean targetUserInfo;

    // 送礼人信息
    public GroupChatNoticeUserInfoBean userInfo;
    /**
     * Filled only by the 403 case of parseImMessage; each entry is meant to be passed to
     * cloneGift.
     */
    public List<GroupGiftBean.GroupGiftUserBean> toUserReturn;

    public MessageSendStatus messageSendStatus;

    public boolean isNewMessage;
    public boolean isShowTime;
    public int messageState; // 消息状态
    public String riskTip; // 不合规提示

    public String newUserGiftKey;

    public String title;
    public String linkUrl;

    public UniversalMessageInfo universalMessageInfo;
    public PresentInfo presentInfo;

    // 游戏链接 卡片
    public GameCardBean gameCardBean;

    public ClanDedicateBean clanDedicateBean;

    public LinkCardMessage chatShareDynamicMessage;

    // 送礼动画是否播放过，取自消息的本地extra
    public String giftAnimPlayedState;

    public Room room;


    /**
     * Always returns a bean. If the content is not a BaseGroupChatMessage, only the envelope
     * fields at the end are filled and messageItemType stays -1. Commands 4, 1024 and 10001 return
     * before those envelope fields are copied, so such beans carry only the two status fields,
     * commandId and customMessageId.
     */
    public static GroupTalkHistoryBean parseImMessage(BaseMessageBean baseMessageBean) {
        BaseGroupChatMessage chatMessage;
        AtTextMessage atMsg;

        // The received status is kept as receiveState; cloneGift copies it to each recipient
        // entry.
        int messageStatus = baseMessageBean.getReceivedStatus();
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageSendStatus = baseMessageBean.getSentStatus();
        talkHistoryBean.receiveState = messageStatus;
        if (baseMessageBean.getContent() instanceof BaseGroupChatMessage) {
            chatMessage = (BaseGroupChatMessage) baseMessageBean.getContent();

            talkHistoryBean.commandId = chatMessage.commandId;
            talkHistoryBean.customMessageId = chatMessage.customMessageId;
            // Each case sets only the fields its payload type has; all cases except the early
            // return then fall through to the shared message_extern and sender handling below.
            switch (chatMessage.commandId) {
                case 401:
                    atMsg = new AtTextMessage(chatMessage.jsonStr);
                    talkHistoryBean.messageType = atMsg.messageType;
                    // A payload role of 1 or 2 reflects the sender's own view, so it is reset to
                    // -1 and recomputed from the sender id below. For example, a text sent with
                    // role 1 becomes 2 on another member's device. Any other value, such as 3, is
                    // kept.
                    talkHistoryBean.messageItemType = (atMsg.messageItemType == 1 || atMsg.messageItemType == 2) ? -1 : atMsg.messageItemType;
                    talkHistoryBean.messageState = atMsg.messageState;
                    talkHistoryBean.riskTip = atMsg.riskTip;
                    talkHistoryBean.message = atMsg.message;
                    talkHistoryBean.atInfoEntityList = atMsg.atUserList;

                    // The voice duration lives in the extension JSON. Any parse failure is
                    // swallowed and leaves duration at 0, and a missing key leaves it unchanged as
                    // well.
                    try {
                        JSONObject extensionJsonObject = new JSONObject(chatMessage.message_extern);
                        if (extensionJsonObject.has("duration")) {
                            talkHistoryBean.duration = extensionJsonObject.optInt("duration");
                        }
                    } catch (Exception e) {
                    }

                    break;
                case 402:
                    GoodsExchangeMessage exchangeMessage = new GoodsExchangeMessage(chatMessage.jsonStr);
                    talkHistoryBean.messageType = exchangeMessage.messageType;
                    // Goods exchange and clan notices always render as notices (3), whatever the
                    // payload says, so the sender check below never overrides them.
                    talkHistoryBean.messageItemType = 3;
                    talkHistoryBean.messageState = exchangeMessage.messageState;
                    talkHistoryBean.riskTip = exchangeMessage.riskTip;
                    talkHistoryBean.message = exchangeMessage.message;

                    talkHistoryBean.clanType = exchangeMessage.clanType;
                    talkHistoryBean.goodsId = exchangeMessage.goodsId;
                    talkHistoryBean.goodsName = exchangeMessage.goodsName;
                    talkHistoryBean.goodsNum = exchangeMessage.goodsNum;
                    talkHistoryBean.goodsIoc = exchangeMessage.goodsIoc;

                    talkHistoryBean.userInfo = exchangeMessage.userInfo;
                    talkHistoryBean.targetUserInfo = exchangeMessage.targetUserInfo;
                    talkHistoryBean.charmValue = exchangeMessage.charmValue;
                    talkHistoryBean.returnCoinValue = exchangeMessage.returnCoinValue;

                    try {
                        JSONObject extensionJsonObject = new JSONObject(chatMessage.message_extern);
                        if (extensionJsonObject.has("duration")) {
                            talkHistoryBean.duration = extensionJsonObject.optInt("duration");
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 50028:
                    ClanDedicateBean bean = JsonUtils.fromJson(chatMessage.jsonStr, ClanDedicateBean.class);
                    // Role 5 is fixed here, so the sender check leaves clan donation entries
                    // alone.
                    talkHistoryBean.messageItemType = 5;
                    talkHistoryBean.clanDedicateBean = bean;
                    break;
                case 403:
                    GroupGiftBean giftBean = new GroupGiftBean(chatMessage.jsonStr);
                    // The role stays -1, so a gift becomes 1 or 2 from the sender. Recipients stay
                    // in toUserReturn for cloneGift to expand.
                    talkHistoryBean.messageType = MESSAGE_TYPE_GIFT;

                    talkHistoryBean.goodsId = giftBean.goodsId;
                    talkHistoryBean.goodsIoc = giftBean.goodsIoc;
                    talkHistoryBean.goodsName = giftBean.goodsName;
                    talkHistoryBean.goodsNum = giftBean.goodsNum;
                    talkHistoryBean.toUserReturn = giftBean.toUserReturn;

                    // The record's local extra is stored as is, so the play state follows the
                    // stored message rather than the payload.
                    talkHistoryBean.giftAnimPlayedState = baseMessageBean.getExtra();
                    break;
                case 60004:  // 动态分享
                    LinkCardMessage linkCardMessage = new LinkCardMessage(chatMessage.jsonStr);
                    talkHistoryBean.messageType = MESSAGE_TYPE_DYNAMIC_SHARE;
                    talkHistoryBean.chatShareDynamicMessage = linkCardMessage;
                    break;

                case 10000008:
                    // The type is set before parsing, so a Gson failure still yields a game-card
                    // entry, just with a null gameCardBean.
                    talkHistoryBean.messageType = MESSAGE_TYPE_GAME_CARD;
                    try {
                        GameCardBean gameCardBean = new Gson().fromJson(chatMessage.jsonStr, GameCardBean.class);
                        talkHistoryBean.gameCardBean = gameCardBean;
                    } catch (Exception e) {
                        LogUtils.error("异常", e.getMessage());
                    }
                    break;
                case 10000012:
                    UniversalMessageInfo universalMessageInfo = new UniversalMessageInfo();
                    universalMessageInfo.toMessage(chatMessage.jsonStr);

                    // A null type is mapped to "" because switching on a null String throws
                    // NullPointerException; "" then reaches the default case.
                    switch (universalMessageInfo.getType() != null ? universalMessageInfo.getType() : "") {
                        case "link": // 链接卡片
                            // Link cards keep role -1, so the sender decides between 1 and 2. The
                            // system and rich-text cards below set their own roles.
                            talkHistoryBean.messageType = MESSAGE_TYPE_UNIVERSAL_LINK;
                            talkHistoryBean.universalMessageInfo = universalMessageInfo;
                            break;
                        case "system_v1": // 系统卡片
                            talkHistoryBean.messageItemType = MESSAGE_ITEM_TYPE_SYSTEM_V1;
                            talkHistoryBean.universalMessageInfo = universalMessageInfo;
                            break;
                        case "rich_text": // 富文本卡片
                            talkHistoryBean.messageItemType = MESSAGE_ITEM_TYPE_RICH_TEXT;
                            talkHistoryBean.universalMessageInfo = universalMessageInfo;
                            break;
                        default: //默认
                            // Nothing on this path has set messageItemType, so it is still -1 and
                            // the fallback applies: a notice text naming the command id, e.g.
                            // "该版本不支持此消息 10000012".
                            if (talkHistoryBean.messageItemType <= 0) {
                                talkHistoryBean.messageItemType = 3;
                                talkHistoryBean.messageType = MESSAGE_TYPE_TEXT;
                                talkHistoryBean.message = "该版本不支持此消息 " + chatMessage.commandId;
                            }

                            break;
                    }

                    break;
                // These commands skip message_extern, the sender role and the envelope fields, so
                // the returned bean has role -1, no realMessageId and sendTime 0.
                case 4:
                case 1024:
                case 10001:
                    // 这些指令不做解析，直接返回
                    return talkHistoryBean;
                default:    // 显示当前版本不支持其它自定义消息
                    // Unknown commands become a notice (3) with the command id appended, e.g.
                    // command 777 gives text ending in " 777". Both branches set the same role,
                    // type and text, and only the own-sender branch also stamps sendTime.
                    String senderId = baseMessageBean.getSenderUserId();
                    if (senderId != null && UserSessionManager.getInstance().getUser() != null && senderId.equals(String.valueOf(UserSessionManager.getInstance().getUser().uid))) {
                        if (talkHistoryBean.messageItemType <= 0) {
                            talkHistoryBean.messageItemType = 3;
                            talkHistoryBean.messageType = MESSAGE_TYPE_TEXT;
                            talkHistoryBean.sendTime = System.currentTimeMillis();
                            talkHistoryBean.message = "您当前版本不支持，请更新到最新版本 " + chatMessage.commandId;
                        }
                    } else {
                        if (talkHistoryBean.messageItemType <= 0) {
                            talkHistoryBean.messageItemType = 3;
                            talkHistoryBean.messageType = MESSAGE_TYPE_TEXT;
                            talkHistoryBean.message = "您当前版本不支持，请更新到最新版本 " + chatMessage.commandId;
                        }
                    }
                    break;
            }
            // 记录通用扩展信息
            talkHistoryBean.message_extern = chatMessage.message_extern;
            // 根据发送者id是否和自己相同， 记录消息项为我的消息或别人的信息
            String senderId = baseMessageBean.getSenderUserId();
            // Only fills the role when no case set a positive one. With session uid 42 and sender
            // "42", a 401 text gets 1 while a 402 notice keeps 3. With no logged-in user, every
            // undecided entry becomes 2.
            if (UserSessionManager.getInstance().getUser() != null && senderId.equals(String.valueOf(UserSessionManager.getInstance().getUser().uid))) {
                if (talkHistoryBean.messageItemType <= 0) {
                    talkHistoryBean.messageItemType = 1;
                }
            } else {
                if (talkHistoryBean.messageItemType <= 0) {
                    talkHistoryBean.messageItemType = 2;
                }
            }
        }
        // These envelope values are copied on every path except the early return, including
        // records whose content is not a group chat message.
        talkHistoryBean.realMessageId = baseMessageBean.getMessageId();
        talkHistoryBean.messageSendStatus = baseMessageBean.getSentStatus();
        talkHistoryBean.sendTime = baseMessageBean.getSentTime();
        talkHistoryBean.receiveTime = baseMessageBean.getReceivedTime();
        talkHistoryBean.sendUserId = baseMessageBean.getSenderUserId();
        talkHistoryBean.targetId = baseMessageBean.getTargetId();
        return talkHistoryBean;
    }


    /**
     * Unlike the overload without sendTime, this one leaves sendUserId null, so callers that need
     * the sender must set it themselves.
     */
    public static GroupTalkHistoryBean createSelfTextMessage(String text, MessageSendStatus sendStatus, long sendTime) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.commandId = 401;
        talkHistoryBean.sendTime = sendTime;
        talkHistoryBean.message = text;
        talkHistoryBean.messageType = MESSAGE_TYPE_TEXT;
        talkHistoryBean.messageSendStatus = sendStatus;
        return talkHistoryBean;
    }

    /**
     * Stamps the current time and sets the sender from the session uid, so the entry can be
     * matched to the user before any server id exists.
     */
    public static GroupTalkHistoryBean createSelfTextMessage(String text, MessageSendStatus sendStatus) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.commandId = 401;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.message = text;
        talkHistoryBean.messageType = MESSAGE_TYPE_TEXT;
        talkHistoryBean.messageSendStatus = sendStatus;
        talkHistoryBean.sendUserId = String.valueOf(UserSessionManager.getInstance().getUid());
        return talkHistoryBean;
    }

    /**
     * Marks isFile true and stamps the current time. The overload that takes sendTime marks isFile
     * false instead. Neither sets commandId, which stays 0.
     */
    public static GroupTalkHistoryBean  createSelfVoiceMessage(String url, int second, MessageSendStatus sendStatus) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.message = url;
        talkHistoryBean.isFile = true;
        talkHistoryBean.duration = second;
        talkHistoryBean.messageType = MESSAGE_TYPE_VOICE;
        talkHistoryBean.messageSendStatus = sendStatus;
        return talkHistoryBean;
    }

    /**
     * Same as the overload above except that the caller's sendTime is used and isFile is false.
     */
    public static GroupTalkHistoryBean  createSelfVoiceMessage(String url, int second, MessageSendStatus sendStatus, long sendTime) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.sendTime = sendTime;
        talkHistoryBean.message = url;
        talkHistoryBean.isFile = false;
        talkHistoryBean.duration = second;
        talkHistoryBean.messageType = MESSAGE_TYPE_VOICE;
        talkHistoryBean.messageSendStatus = sendStatus;
        return talkHistoryBean;
    }

    public static GroupTalkHistoryBean createSelfImgMessage(String url, MessageSendStatus sendStatus) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.message = url;
        talkHistoryBean.isFile = true;
        talkHistoryBean.messageType = MESSAGE_TYPE_IMG;
        talkHistoryBean.messageSendStatus = sendStatus;
        return talkHistoryBean;
    }

    /**
     * Sets exactly the same fields as createSelfImgMessage(url, sendStatus).
     */
    public static GroupTalkHistoryBean createSelfGroupImgMessage(String url, MessageSendStatus sendStatus) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.message = url;
        talkHistoryBean.isFile = true;
        talkHistoryBean.messageType = MESSAGE_TYPE_IMG;
        talkHistoryBean.messageSendStatus = sendStatus;
        return talkHistoryBean;
    }

    /**
     * Image counterpart of the timed voice overload: the caller's time, and isFile false.
     */
    public static GroupTalkHistoryBean createSelfImgMessage(String url, MessageSendStatus sendStatus, long sendTime) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.sendTime = sendTime;
        talkHistoryBean.message = url;
        talkHistoryBean.isFile = false;
        talkHistoryBean.messageType = MESSAGE_TYPE_IMG;
        talkHistoryBean.messageSendStatus = sendStatus;
        return talkHistoryBean;
    }

    /**
     * Makes one row per gift recipient. Message-level fields (goods, ids, times, status, type) are
     * copied from this bean, while charmValue, returnCoin and the receiver's details come from receiver.
     * Example: a gift with three toUserReturn entries gives three rows that share realMessageId
     * and sendTime. commandId, toUserReturn and giftAnimPlayedState are not copied.
     */
    public GroupTalkHistoryBean cloneGift(GroupGiftBean.GroupGiftUserBean receiver) {
        // The recipient's charm and coin values replace the gift-level ones, so each recipient
        // entry shows what that recipient gains.
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.charmValue = receiver.charmValue;       // 可获得的魅力值
        talkHistoryBean.returnCoinValue = receiver.returnCoin;
        talkHistoryBean.goodsId = goodsId;
        talkHistoryBean.goodsIoc = goodsIoc;
        talkHistoryBean.goodsName = goodsName;
        talkHistoryBean.goodsNum = goodsNum;
        talkHistoryBean.message_extern = message_extern;

        talkHistoryBean.messageItemType = messageItemType;
        talkHistoryBean.realMessageId = realMessageId;
        talkHistoryBean.sendTime = sendTime;
        talkHistoryBean.receiveTime = receiveTime;
        talkHistoryBean.sendUserId = sendUserId;
        talkHistoryBean.targetId = targetId;
        talkHistoryBean.messageSendStatus = messageSendStatus;
        talkHistoryBean.receiveState = receiveState;
        talkHistoryBean.messageType = messageType;

        // 组装成员
        // 收礼人信息
        {
            // A null head picture or nickname becomes "". The fourth argument is 0 here, where the
            // sender block passes the parsed nid.
            GroupChatNoticeUserInfoBean userInfoBean = new GroupChatNoticeUserInfoBean(receiver.toHeadPic == null ? "" : receiver.toHeadPic, receiver.toNickname == null ? "" : receiver.toNickname, receiver.toSex, 0, receiver.toUserId);
            talkHistoryBean.targetUserInfo = userInfoBean;
        }
        // 设置自己信息
        {
            // The sender profile comes from message_extern, wrapped under a "message_extern" key
            // so that UserInfoParser can read it. A put failure is ignored and leaves an empty
            // object.
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("message_extern",message_extern);
            } catch (JSONException jsonException) {
            }
            UserInfo userInfo = new UserInfoParser(jsonObject.toString()).userInfo;
            // If no profile could be parsed, userInfo stays null on the clone.
            if (userInfo != null) {
                GroupChatNoticeUserInfoBean infoBean = new GroupChatNoticeUserInfoBean(userInfo.getAvatar(),
                        userInfo.getUserName(),
                        userInfo.getSex(), userInfo.getNid(),
                        userInfo.getUid());
                talkHistoryBean.userInfo = infoBean;
            }
        }
        return talkHistoryBean;
    }


    /**
     * An incoming gift entry (role 2) with only giftId and giftNum; it has no sender or recipient
     * info and no send status.
     */
    public static GroupTalkHistoryBean createOtherGiftMessage(int giftId, int giftNum) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 2;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.giftId = giftId;
        talkHistoryBean.giftNum = giftNum;
        talkHistoryBean.messageType = MESSAGE_TYPE_GIFT;
        return talkHistoryBean;
    }

    public static GroupTalkHistoryBean createOtherTextMessage(String text) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 2;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.message = text;
        talkHistoryBean.messageType = MESSAGE_TYPE_TEXT;
        return talkHistoryBean;
    }

    /**
     * Invite entries are marked SENT at once, with messageType 6 and the Room kept on the bean;
     * role 1 makes them the user's own.
     */
    public static GroupTalkHistoryBean createSelfInviteRoomMessage(Room room) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 1;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.room = room;
        talkHistoryBean.messageType = MESSAGE_TYPE_INVITE_ROOM;
        talkHistoryBean.messageSendStatus = MessageSendStatus.SENT;
        return talkHistoryBean;
    }

    /**
     * Builds a gift notice (role 3, command 402) that toGroupGiftMessage can send as is. For
     * example, giftId 7 and giftNum 2 set both giftId/giftNum and goodsId/goodsNum to 7 and 2, so
     * both field pairs agree.
     */
    public static GroupTalkHistoryBean createSelfGiftMessage(String goodsIoc, String goodsName, int giftId, int giftNum, String toUserName, MessageSendStatus messageSendStatus, int returnCoinValue, int charmValue) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 3;
        talkHistoryBean.commandId = 402;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.giftId = giftId;
        talkHistoryBean.giftNum = giftNum;
        talkHistoryBean.messageType = MESSAGE_TYPE_GIFT;
        talkHistoryBean.messageSendStatus = messageSendStatus;
        // 以下是组装节点
        {
            // clanType 4 is the value that getContentByMessageType renders as gift text.
            talkHistoryBean.clanType = 4;
            talkHistoryBean.goodsId = giftId;
            talkHistoryBean.goodsNum = giftNum;
            talkHistoryBean.goodsName = goodsName;
            talkHistoryBean.goodsIoc = goodsIoc;

            talkHistoryBean.returnCoinValue = returnCoinValue;
            talkHistoryBean.charmValue = charmValue;            // 魅力值

            // 设置自己信息
            {
                GroupChatNoticeUserInfoBean giftUserInfo = new GroupChatNoticeUserInfoBean();
                // With no logged-in user, the sender bean stays empty and its nickname is never
                // set.
                if (UserSessionManager.getInstance().getUser() != null) {
                    giftUserInfo.setNickName(UserSessionManager.getInstance().getUser().userName);
                }
                talkHistoryBean.userInfo = giftUserInfo;
            }
            // 设置收礼人信息
            {
                GroupChatNoticeUserInfoBean giftToUserInfo = new GroupChatNoticeUserInfoBean();
                giftToUserInfo.setNickName(toUserName);
                talkHistoryBean.targetUserInfo = giftToUserInfo;
            }
        }

        return talkHistoryBean;
    }

    /**
     * Packs an image notice as command 512, with picUrl taken from message. This pairs with the
     * four-argument createSystemMessage, and getContentByMessageType shows the title back for 512.
     */
    public BaseChatMessage toSystemMessage() {
        BaseChatMessage message = new BaseChatMessage();
        PictureLinkMessage messageImpl = new PictureLinkMessage();
        message.commandId = 512;
        message.userId = UserSessionManager.getInstance().getUid();

        messageImpl.messageType = messageType;
        messageImpl.messageItemType = messageItemType;
        messageImpl.title = title;
        messageImpl.picUrl = this.message;
        messageImpl.linkUrl = linkUrl;

        message.jsonStr = messageImpl.toJsonString(message);
        return message;
    }


    /**
     * Command 2 payload carrying only giftId and giftNum. The sender uid comes from the session,
     * and message_extern passes through unchanged.
     */
    public BaseChatMessage toGiftMessage() {
        BaseChatMessage message = new BaseChatMessage();
        ContractGiftMessage messageImpl = new ContractGiftMessage();
        message.commandId = 2;
        message.userId = UserSessionManager.getInstance().getUid();
        message.message_extern = message_extern;
        messageImpl.goodsId = giftId;
        messageImpl.goodsNum = giftNum;
        message.jsonStr = messageImpl.toJsonString(message);
        return message;
    }

    /**
     * The group id always comes from the current clan chat in FriendManager. The receiver's
     * parseImMessage resets roles 1 and 2, so the direction is recomputed on each device.
     */
    public BaseGroupChatMessage toGroupChatMessage() {
        BaseGroupChatMessage message = new BaseGroupChatMessage();
        AtTextMessage messageImpl = new AtTextMessage();
        message.commandId = 401;
        message.groupId = FriendManager.getInstance().groupList.getClanChatId();
        message.message_extern = message_extern;
        messageImpl.messageType = messageType;
        messageImpl.messageItemType = messageItemType;
        messageImpl.message = this.message;
        messageImpl.atUserList = atInfoEntityList;
        message.jsonStr = messageImpl.toJsonString(message);
        return message;
    }

    /**
     * clanType is forced to 4 whatever the bean holds. A sender "A", target "B", goodsName "Rose"
     * and giftNum 3 therefore preview as "A 赠送 B Rosex3".
     */
    public BaseGroupChatMessage toGroupGiftMessage() {
        BaseGroupChatMessage notice = new BaseGroupChatMessage();
        GoodsExchangeMessage goodsExchangeMessage = new GoodsExchangeMessage();
        notice.commandId = 402;
        notice.groupId = FriendManager.getInstance().groupList.getClanChatId();
        notice.message_extern = message_extern;

        goodsExchangeMessage.messageItemType = 3;
        goodsExchangeMessage.goodsId = giftId;
        goodsExchangeMessage.goodsNum = giftNum;
        goodsExchangeMessage.goodsIoc = goodsIoc;
        goodsExchangeMessage.goodsName = goodsName;
        goodsExchangeMessage.clanType = 4;

        goodsExchangeMessage.userInfo = userInfo;
        goodsExchangeMessage.targetUserInfo = targetUserInfo;
        goodsExchangeMessage.returnCoinValue = returnCoinValue;
        goodsExchangeMessage.charmValue = charmValue;

        notice.jsonStr = goodsExchangeMessage.toJsonString(notice);

        return notice;
    }

    /**
     * Sends the bean's own clanType with no goods. For example, clanType 2 with target "B"
     * previews as "B离开了家族".
     */
    public BaseGroupChatMessage toGroupNoticeMessage() {
        BaseGroupChatMessage notice = new BaseGroupChatMessage();
        GoodsExchangeMessage goodsExchangeMessage = new GoodsExchangeMessage();
        notice.commandId = 402;
        notice.groupId = FriendManager.getInstance().groupList.getClanChatId();
        notice.message_extern = message_extern;

        goodsExchangeMessage.messageItemType = 3;
        goodsExchangeMessage.clanType = this.clanType;
        goodsExchangeMessage.userInfo = userInfo;
        goodsExchangeMessage.targetUserInfo = targetUserInfo;

        notice.jsonStr = goodsExchangeMessage.toJsonString(notice);

        return notice;
    }


    /**
     * Plain text notice; the url argument is simply stored as the message text.
     */
    public static GroupTalkHistoryBean createSystemMessage(String url) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 3;
        talkHistoryBean.messageType = MESSAGE_TYPE_TEXT;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.message = url;
        return talkHistoryBean;
    }

    /**
     * Image notice: url goes to message and link to linkUrl, the fields that toSystemMessage
     * reads.
     */
    public static GroupTalkHistoryBean createSystemMessage(String title, String url, String link, long sendTime) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 3;
        talkHistoryBean.messageType = MESSAGE_TYPE_SYSTEM_IMG;
        talkHistoryBean.sendTime = sendTime;
        talkHistoryBean.title = title;
        talkHistoryBean.message = url;
        talkHistoryBean.linkUrl = link;
        return talkHistoryBean;
    }

    /**
     * Types not listed return extraMessage unchanged, for example text (1), system image (9) or
     * game card (12).
     */
    public static String getContentByMessageType(int messageType, int sendSex, String extraMessage) {
        String content = extraMessage;
        switch (messageType) {
            case MESSAGE_TYPE_IMG:
                content = AppUtils.getString2(R.string.chat_pic_tag);
                break;
            case MESSAGE_TYPE_VOICE:
                content = AppUtils.getString2(R.string.chat_voice_tag);
                break;
            case MESSAGE_TYPE_GIFT:
                content = AppUtils.getString2(R.string.chat_gift_tag);
                break;
            case MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT:
                // sendSex 1 selects the male string and any other value the female one. The
                // command-based overload passes 0, so a type 8 there always uses the female
                // string.
                String sexStr = AppUtils.getString2(sendSex == 1 ? R.string.screening_male : R.string.screening_female);
                content = String.format(AppUtils.getString2(R.string.new_user_gift_tip_s), sexStr);
                break;
            case MESSAGE_TYPE_DYNAMIC_SHARE: // 动态分享
                content = AppUtils.getString2(R.string.chat_share_dynamic);
                break;
            case MESSAGE_TYPE_INVITE_ROOM:
                content = AppUtils.getString2(R.string.invite_join_voice_room_desc_s);
                break;
        }
        return content;
    }


    /**
     * The role is 4 and type goes straight into messageType, so values such as CHAT_ACCESS_TIPS
     * (501) share that field with the MESSAGE_TYPE_* codes.
     */
    public static GroupTalkHistoryBean createChatAccessMessage(String msg, int type) {
        GroupTalkHistoryBean talkHistoryBean = new GroupTalkHistoryBean();
        talkHistoryBean.messageItemType = 4;
        talkHistoryBean.messageType = type;
        talkHistoryBean.sendTime = System.currentTimeMillis();
        talkHistoryBean.message = msg;
        return talkHistoryBean;
    }

    public static String getContentByMessageType(BaseGroupChatMessage chatMessage) {
        String content = "";
        // Commands not listed return "". The result is a preview line, not the full message.
        switch (chatMessage.commandId) {
            case 512: // 图文系统消息
                PictureLinkMessage pictureLinkMessage = new PictureLinkMessage(chatMessage.jsonStr);
                content = pictureLinkMessage.title;
                break;
            case 401: // 群聊消息
                AtTextMessage textMessage = new AtTextMessage(chatMessage.jsonStr);
                new UserInfoParser(chatMessage.jsonStr);

                // Backslashes are stripped before parsing so an escaped JSON string can be read. A
                // null extension or a failed parse leaves the content as "".
                GroupMessageExternBean groupMessageExternBean = chatMessage.message_extern == null ? null : JsonUtils.fromJson(chatMessage.message_extern.replace("\\", ""), GroupMessageExternBean.class);
                if (groupMessageExternBean != null) {
                    // The nickname is prefixed to the type-based preview, e.g. "Amy:" plus the
                    // image tag for an image, or plus the raw text for a text message.
                    content = groupMessageExternBean.getNickName() + ":" + getContentByMessageType(textMessage.messageType, 0, textMessage.message);
                }

                break;
            case 402: // 群礼物消息
                GoodsExchangeMessage exchangeMessage = new GoodsExchangeMessage(chatMessage.jsonStr);

                // Missing user info gives "", so the null checks below only fail when getNickName
                // itself returns null.
                String targetUserName = exchangeMessage.targetUserInfo == null ? "" : exchangeMessage.targetUserInfo.getNickName();
                String sendUserName = exchangeMessage.userInfo == null ? "" : exchangeMessage.userInfo.getNickName();
                String goodName = exchangeMessage.goodsName;
                int goodNum = exchangeMessage.goodsNum;
                // Example: clanType 3 with target "B" and sender "A" gives "B被A移除了家族".
                switch (exchangeMessage.clanType) {
                    case 1: // 加入家族
                        if (targetUserName != null) {
                            content = targetUserName + "加入了家族";
                        }
                        break;
                    case 2:  // 退出家族
                        if (targetUserName != null ) {
                            content = targetUserName + "离开了家族";
                        }
                        break;
                    case 3: // 移除家族
                        if (targetUserName != null && sendUserName != null) {
                            content = targetUserName + "被" + sendUserName + "移除了家族";
                        }
                        break;
                    case 4:  // 送礼物
                        if (targetUserName != null && sendUserName != null && goodName != null) {
                            content = sendUserName + " 赠送 " + targetUserName + " " + goodName + "x" + goodNum;
                        }
                        break;
                    default:   //送礼之外的自定义消息
                        // Other clan types show the payload's message only when it is non-empty;
                        // otherwise the content stays "".
                        if (!TextUtils.isEmpty(exchangeMessage.message))
                            content = exchangeMessage.message;
                        break;
                }

                break;
            case 403:
                content = AppUtils.getString2(R.string.chat_gift_tag);
                break;
            case 10000012:
                UniversalMessageInfo universalMessageInfo = new UniversalMessageInfo();
                universalMessageInfo.toMessage(chatMessage.jsonStr);
                // A universal card shows its title, and the content stays "" when the title is
                // null.
                if (universalMessageInfo.getTitle() != null)
                    content = universalMessageInfo.getTitle();
                break;
            case 50028:
                ClanDedicateBean bean = JsonUtils.fromJson(chatMessage.jsonStr, ClanDedicateBean.class);
                // With getAddClanCoin 50 and getAddReputationValue 5, the text reads "<name>
                // 为家族捐献了50家族基金，家族基金+50，家族声望值+5".
                if (bean != null) {
                    content = bean.getUserNickName() +
                            " 为家族捐献了" + bean.getAddClanCoin() + "家族基金，家族基金+" + bean.getAddClanCoin() + "，家族声望值+" + bean.getAddReputationValue();
                }
                break;
            case 60004: // 动态分享
                content = AppUtils.getString2(R.string.chat_share_dynamic);
                break;
            case 10000008: // 游戏库卡片
                content = AppUtils.getString2(R.string.chat_share_game);
                break;
        }
        return content;
    }
}
