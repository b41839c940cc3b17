/*
 * Converts private-chat messages between the IM wire form and the row objects the chat list shows.
 * Incoming messages go through parseImMessage, which switches on the command id to fill the
 * matching payload field and to pick the row kind. Rows built on this device come from the create*
 * factories, which rest on the self, other and notice helpers. The to*Message methods pack a row
 * back into a BaseChatMessage through envelope, reusing the row's message ids. The two
 * getContentByMessageType methods reduce a message to the short preview text used outside the chat
 * view.
 */
package com.jalvetor.mutter.ui.talk.bean;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.bean.UniversalMessageInfo;
import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.CoinOrderMessage;
import com.jalvetor.mutter.manage.api.message.chat.ContractGiftMessage;
import com.jalvetor.mutter.manage.api.message.chat.ContractRoomMessage;
import com.jalvetor.mutter.manage.api.message.chat.GroupMessageInfo;
import com.jalvetor.mutter.manage.api.message.chat.LinkCardMessage;
import com.jalvetor.mutter.manage.api.message.chat.PictureLinkMessage;
import com.jalvetor.mutter.manage.api.message.chat.RoomInviteMessage;
import com.jalvetor.mutter.manage.api.message.chat.RoomMessage2;
import com.jalvetor.mutter.manage.api.message.chat.TitleMessage;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manage.bean.GameCardBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.drifting.bean.ChatDriftBottleInfo;
import com.jalvetor.mutter.ui.drifting.bean.ChatDriftBottleMessage;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ChatClanInvitationApplyMessage;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ClanInvitationMessage;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One row of the private (one-to-one) chat, the counterpart of GroupTalkHistoryBean. It is filled from a received
 * IM message by parseImMessage or by the create* factories, and turned back into a wire message by the to*Message
 * methods.
 * <p>
 * messageItemType picks the row kind: 1 my message, 2 the other user's, 3 notice, 4 tip, 6 system card, 7 rich
 * text, 8 mentor push, -99/-100 talk and anonymous tips. messageType picks what a message row shows: 1 text, 3
 * picture, 4 voice, 6 room invite, 7 depth-friend invite, 8 new-user gift, 10 call fans, 11 contract gift, 12 room
 * share, 13 red packet, 15 gift, 16 follow guide, 17/20 clan invitation, 18 dynamic share, 19 clan application,
 * 21/22/23 drifting bottle, 24 CP application, 25 ring, 26 game card, 27/28/30 universal link, 31 keepsake, 32
 * call relation; notice rows use 9 picture link, 14 withdrawn, 29 pretend-CP card, 33 intimacy recovery.
 */
public class CustomTalkHistoryBean {

    /**
     * Values stored in messageType. parseImMessage derives them from the command id, and
     * toChatMessage writes them into the outgoing payload, so these numbers travel inside sent
     * messages.
     */
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMG = 3;
    public static final int MESSAGE_TYPE_VOICE = 4;
    public static final int MESSAGE_TYPE_INVITE_ROOM = 6;
    public static final int MESSAGE_TYPE_INVITE_DEPTH_FRIEND = 7;
    public static final int MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT = 8;
    public static final int MESSAGE_TYPE_SYSTEM_IMG = 9;
    public static final int MESSAGE_TYPE_CALL_FANS = 10;
    public static final int MESSAGE_TYPE_CONTRACT_GIFT = 11;
    public static final int MESSAGE_TYPE_ROOM_SHARE = 12;
    public static final int MESSAGE_TYPE_RED_PACKET = 13;
    public static final int MESSAGE_TYPE_WITHDRAW = 14;
    public static final int MESSAGE_TYPE_GIFT = 15;
    public static final int MESSAGE_TYPE_FOLLOW_GUIDE = 16;
    public static final int MESSAGE_TYPE_CLAN_INVITATION = 17;
    public static final int MESSAGE_TYPE_DYNAMIC_SHARE = 18;
    public static final int MESSAGE_TYPE_CLAN_APPLY = 19;
    public static final int MESSAGE_TYPE_CLAN_CREATE_INVITATION = 20;
    public static final int MESSAGE_TYPE_DRIFT_BOTTLE = 21;
    public static final int MESSAGE_TYPE_DRIFT_BOTTLE_REPLY = 22;
    public static final int MESSAGE_TYPE_DRIFT_BOTTLE_REPLY_SELF = 23;
    public static final int MESSAGE_TYPE_APPLY_CP = 24;
    public static final int MESSAGE_TYPE_SEND_RING = 25;
    public static final int MESSAGE_TYPE_GAME_CARD = 26;
    public static final int MESSAGE_TYPE_UNIVERSAL_LINK = 27;
    public static final int MESSAGE_TYPE_UNIVERSAL_LINK_CARD = 28;
    public static final int MESSAGE_TYPE_PRETEND_CP = 29;
    public static final int MESSAGE_TYPE_SEND_KEEPSAKE = 31;
    public static final int MESSAGE_TYPE_CALL_RELATION = 32;
    public static final int MESSAGE_TYPE_RECOVER_INTIMACY = 33;

    /**
     * Their range starts well above the message-type numbers (1 to 33), so a tip kind kept in the
     * shared messageType field cannot be mistaken for a message type.
     */
    public static final int CHAT_ACCESS_TIPS = 501;
    public static final int CHAT_ACCESS_WARN1 = 502;
    public static final int CHAT_ACCESS_WARN2 = 503;

    /**
     * -1 means no row kind has been assigned yet. parseImMessage treats zero or below as
     * unassigned and then picks 1 or 2 from the sender; rows built from content that is not a
     * BaseChatMessage keep -1.
     */
    public int messageItemType = -1;
    public int messageType;
    /**
     * msgType is a subtype within a message type; the face factory sets it to 1 on a picture
     * message, and toChatMessage sends it along.
     */
    public int msgType;
    public int commandId;
    public int messageState;
    public int messageSendStatusCode;
    /**
     * On receive this is taken from the IM message. The invite, red-packet and room-share
     * factories set SENT directly, and the other self factories take the status from the caller.
     */
    public MessageSendStatus messageSendStatus;
    public int receiveState;
    public int from;

    /**
     * realMessageId comes from the IM layer on receive. customMessageId and clientUniqId travel
     * inside the chat payload and are copied back into every outgoing envelope.
     */
    public String realMessageId;
    public String customMessageId;
    public String clientUniqId;
    /**
     * Holds the text for text rows, but a file path or URL for pictures and voices, and the
     * picture URL for picture-link notices.
     */
    public String message;
    /**
     * Passed through unchanged by envelope, and read by readDuration to get a voice's length on
     * receive.
     */
    public String message_extern;
    public String targetId;
    /**
     * Set to the logged-in uid as text by self(). other() leaves it null unless the factory sets
     * it, and the to*Message methods turn an empty value into user id 0.
     */
    public String sendUserId;
    public String receiveUserId;
    public long sendTime;
    public long receiveTime;
    /**
     * Voice length in seconds: taken from the factory argument on send and from message_extern on
     * receive, and copied into a quote as voiceDuration.
     */
    public int duration;
    /**
     * True only on rows from the single-argument-time voice and picture factories, where message
     * still names a local file.
     */
    public boolean isFile;
    public boolean isShowTime;
    public boolean isShowSendGift;
    public boolean isNewMessage;
    public String riskTip;
    public String hintTip;
    public String newUserGiftKey;
    public String classifyName;
    public String classifyColor;

    public String title;
    public String linkUrl;
    public boolean filterImg;
    /**
     * Set for received commands that show no row in the chat list.
     */
    public boolean filterMessage;

    public int giftId;
    public int giftNum;
    public int returnCoin;
    public int charmValue;
    public PresentInfo presentInfo;

    public String userName;
    public int type;
    public Room room;

    /**
     * Contract gift: 1 pending, 2 refused, 3 accepted, 4 invalid.
     */
    public int ContractGiftType = 1;
    /**
     * Shared by contract gifts and red packets; toRedPacketMessage sends an empty string when it
     * is null.
     */
    public String drawKey;
    public String contractName;
    public String contractNameColor;
    public String contractBgStartColor;
    public String contractBgEndColor;
    public String contractBtnColor;

    /**
     * Red packet state.
     */
    public int state;
    /**
     * Besides state and drawKey, toRedPacketMessage reads coin, expiry, user ids and goods type
     * from this object.
     */
    public RedPacketBean redPacketBean;

    public NoticeRoomShareMessage noticeRoomShareMessage;
    public ClanInvitationMessage clanInvitationMessage;
    public String clanInvitationState;
    public ChatClanInvitationApplyMessage chatClanInvitationApplyMessage;
    public String clanInvitationApplyState;
    public LinkCardMessage chatShareDynamicMessage;
    public ChatDriftBottleInfo chatDriftBottleInfo;
    public ChatDriftBottleMessage chatDriftBottleMessage;
    public ApplyCoupleBean applyCoupleBean;
    public SendRingBean sendRingBean;
    public SendKeepsakeBean sendKeepsakeBean;
    public GameCardBean gameCardBean;
    public UniversalMessageInfo universalMessageInfo;
    public PretendCPInfoBean pretendCpInfoBean;
    public RecoverIntimacyBean recoverIntimacyBean;
    public MentorPushDateBean mentorPushDateBean;
    public String mentorPushState;
    /**
     * The message being replied to. It is read from the payload's quote JSON on receive and
     * written back into quote by toChatMessage.
     */
    public VoiceChatMessage quoteMessage;

    /**
     * Builds a row from a received IM message. Only BaseChatMessage content is decoded by commandId; other content
     * gets only the ids, times and statuses. Rows not yet given an item type become mine (1) or the other's (2) by
     * the sender.
     */
    public static CustomTalkHistoryBean parseImMessage(BaseMessageBean baseMessageBean) {
        // A null message yields a null row, so callers must check the result.
        if (baseMessageBean == null) {
            return null;
        }
        CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
        bean.messageSendStatus = baseMessageBean.getSentStatus();
        bean.receiveState = baseMessageBean.getReceivedStatus();
        // For any other content type the whole switch is skipped: commandId stays 0 and
        // messageItemType stays -1, and only the ids and times set after the block are filled.
        if (baseMessageBean.getContent() instanceof BaseChatMessage) {
            BaseChatMessage chatMessage = (BaseChatMessage) baseMessageBean.getContent();
            bean.commandId = chatMessage.commandId;
            bean.customMessageId = chatMessage.customMessageId;
            bean.clientUniqId = chatMessage.clientUniqId;
            bean.message_extern = chatMessage.message_extern;
            String json = chatMessage.jsonStr;
            switch (chatMessage.commandId) {
                case BaseChatMessage.COMMAND_MESSAGE: {
                    GroupMessageInfo info = new GroupMessageInfo(json);
                    bean.messageType = info.messageType;
                    bean.msgType = info.msgType;
                    bean.message = info.message;
                    bean.messageState = info.messageState;
                    bean.riskTip = info.riskTip;
                    bean.hintTip = info.hintTip;
                    bean.from = info.from;
                    // The sender's toChatMessage writes its own item type 1 into the payload,
                    // which would be wrong on the receiving side, so only kinds above 2 are taken
                    // over. Kinds 1 and 2 are decided again from the sender id further down.
                    // Example: a text from user 7 arrives carrying item type 1 and becomes 2 on
                    // user 9's device.
                    if (info.messageItemType > 2) {
                        bean.messageItemType = info.messageItemType;
                    }
                    // This runs for every command-1 message, not only voices; a payload with no
                    // duration gives 0.
                    bean.duration = readDuration(chatMessage.message_extern);
                    // An absent or empty quote leaves quoteMessage null.
                    if (!TextUtils.isEmpty(chatMessage.quote)) {
                        bean.quoteMessage = new VoiceChatMessage(chatMessage.quote);
                    }
                    break;
                }
                case BaseChatMessage.COMMAND_FOLLOW_AND_GUIDE: {
                    GroupMessageInfo info = new GroupMessageInfo(json);
                    // The payload is read only for its text; the row type is fixed at 16 whatever
                    // the payload says.
                    bean.messageType = MESSAGE_TYPE_FOLLOW_GUIDE;
                    bean.message = info.message;
                    break;
                }
                case BaseChatMessage.COMMAND_GIFT: {
                    ContractGiftMessage gift = new ContractGiftMessage(json);
                    bean.messageType = MESSAGE_TYPE_GIFT;
                    bean.giftId = gift.goodsId;
                    bean.giftNum = gift.goodsNum;
                    bean.returnCoin = gift.returnCoin;
                    bean.charmValue = gift.charmValue;
                    break;
                }
                case BaseChatMessage.COMMAND_GIFT_CONTRACT: {
                    ContractGiftMessage gift = new ContractGiftMessage(json);
                    // Unlike a plain gift, a contract gift also keeps its draw key, its state
                    // (ContractGiftType) and its four colours, which toContractGiftMessage sends
                    // back unchanged.
                    bean.messageType = MESSAGE_TYPE_CONTRACT_GIFT;
                    bean.giftId = gift.goodsId;
                    bean.giftNum = gift.goodsNum;
                    bean.drawKey = gift.drawKey;
                    bean.ContractGiftType = gift.contractGiftType;
                    bean.returnCoin = gift.returnCoin;
                    bean.charmValue = gift.charmValue;
                    bean.contractBgStartColor = gift.contractBgStartColor;
                    bean.contractBgEndColor = gift.contractBgEndColor;
                    bean.contractNameColor = gift.contractNameColor;
                    bean.contractBtnColor = gift.contractBtnColor;
                    break;
                }
                case BaseChatMessage.COMMAND_GIFT_RED_PACKET: {
                    CoinOrderMessage order = new CoinOrderMessage(json);
                    bean.messageType = MESSAGE_TYPE_RED_PACKET;
                    // toRedPacketMessage reads state and drawKey from these top-level fields and
                    // the rest from RedPacketBean, so a change of state has to be made on the
                    // top-level field to be sent.
                    bean.state = order.state;
                    bean.drawKey = order.drawKey;
                    bean.redPacketBean = new RedPacketBean(order.coin, 0L, order.drawKey, order.expireTime,
                            order.state, order.toUserId, order.userId, order.goodsType);
                    break;
                }
                case BaseChatMessage.COMMAND_INVITE_ROOM: {
                    bean.messageType = MESSAGE_TYPE_INVITE_ROOM;
                    bean.room = new RoomMessage2(json).room;
                    break;
                }
                case BaseChatMessage.COMMAND_SHARE_ROOM: {
                    NoticeRoomShareMessage share = new NoticeRoomShareMessage();
                    share.toMessage(json);
                    bean.messageType = MESSAGE_TYPE_ROOM_SHARE;
                    bean.noticeRoomShareMessage = share;
                    break;
                }
                // Both clan invitation commands share one parser; the command id alone picks type
                // 17 or 20.
                case BaseChatMessage.COMMAND_INVITATION_FAMILY:
                case BaseChatMessage.COMMAND_INVITATION_CREATE_FAMILY: {
                    ClanInvitationMessage invitation = new ClanInvitationMessage();
                    invitation.toMessage(json);
                    bean.messageType = chatMessage.commandId == BaseChatMessage.COMMAND_INVITATION_FAMILY
                            ? MESSAGE_TYPE_CLAN_INVITATION : MESSAGE_TYPE_CLAN_CREATE_INVITATION;
                    bean.clanInvitationMessage = invitation;
                    break;
                }
                case BaseChatMessage.COMMAND_INVITATION_CLAN_APPLY:
                    bean.messageType = MESSAGE_TYPE_CLAN_APPLY;
                    bean.chatClanInvitationApplyMessage = JsonUtils.fromJson(json, ChatClanInvitationApplyMessage.class);
                    break;
                case BaseChatMessage.COMMAND_DYNAMIC_SHARE:
                    bean.messageType = MESSAGE_TYPE_DYNAMIC_SHARE;
                    bean.chatShareDynamicMessage = new LinkCardMessage(json);
                    break;
                case BaseChatMessage.COMMAND_DRIFT_BOTTLE:
                    bean.messageType = MESSAGE_TYPE_DRIFT_BOTTLE;
                    bean.chatDriftBottleInfo = JsonUtils.fromJson(json, ChatDriftBottleInfo.class);
                    break;
                case BaseChatMessage.COMMAND_DRIFT_BOTTLE_REPLY:
                    // The same reply command shows differently for its own sender: 23 when the
                    // logged-in user sent it, 22 otherwise.
                    bean.messageType = isSelf(baseMessageBean.getSenderUserId())
                            ? MESSAGE_TYPE_DRIFT_BOTTLE_REPLY_SELF : MESSAGE_TYPE_DRIFT_BOTTLE_REPLY;
                    bean.chatDriftBottleMessage = JsonUtils.fromJson(json, ChatDriftBottleMessage.class);
                    break;
                case BaseChatMessage.COMMAND_APPLY_CP:
                    bean.messageType = MESSAGE_TYPE_APPLY_CP;
                    bean.applyCoupleBean = JsonUtils.fromJson(json, ApplyCoupleBean.class);
                    break;
                case BaseChatMessage.COMMAND_SEND_RING:
                    bean.messageType = MESSAGE_TYPE_SEND_RING;
                    bean.sendRingBean = JsonUtils.fromJson(json, SendRingBean.class);
                    break;
                case BaseChatMessage.COMMAND_SEND_KEEPSAKE:
                    bean.messageType = MESSAGE_TYPE_SEND_KEEPSAKE;
                    bean.sendKeepsakeBean = JsonUtils.fromJson(json, SendKeepsakeBean.class);
                    break;
                case BaseChatMessage.COMMAND_GAME_CARD:
                    bean.messageType = MESSAGE_TYPE_GAME_CARD;
                    bean.gameCardBean = JsonUtils.fromJson(json, GameCardBean.class);
                    break;
                case BaseChatMessage.COMMAND_UNIVERSAL: {
                    UniversalMessageInfo universal = new UniversalMessageInfo();
                    universal.toMessage(json);
                    bean.universalMessageInfo = universal;
                    // A switch on a null String throws NullPointerException, so a missing type
                    // becomes "" and falls to the default branch.
                    String universalType = universal.getType() != null ? universal.getType() : "";
                    switch (universalType) {
                        case "link":
                            bean.messageType = MESSAGE_TYPE_UNIVERSAL_LINK;
                            break;
                        case "link_cart":
                            bean.messageType = MESSAGE_TYPE_UNIVERSAL_LINK_CARD;
                            break;
                        // These two branches set only the row kind and leave messageType at 0.
                        case "system_v1":
                            bean.messageItemType = 6;
                            break;
                        case "rich_text":
                            bean.messageItemType = 7;
                            break;
                        // An unknown universal type becomes a text notice holding a fallback text
                        // with the command id appended, rather than an empty row.
                        default:
                            bean.messageItemType = 3;
                            bean.messageType = MESSAGE_TYPE_TEXT;
                            bean.message = "该版本不支持此消息 " + chatMessage.commandId;
                            break;
                    }
                    break;
                }
                case BaseChatMessage.COMMAND_SYSTEM_TITLE: {
                    // Title commands show as a plain text notice made of the title alone.
                    bean.messageItemType = 3;
                    bean.messageType = MESSAGE_TYPE_TEXT;
                    bean.message = new TitleMessage(json).title;
                    break;
                }
                // Command 512 carries a picture-link notice. The picture URL goes into message,
                // the same slot createSystemMessage fills and toSystemMessage reads, so a notice
                // sent by toSystemMessage parses back into the same fields.
                case 512: {
                    PictureLinkMessage picture = new PictureLinkMessage(json);
                    bean.messageItemType = 3;
                    bean.messageType = MESSAGE_TYPE_SYSTEM_IMG;
                    bean.title = picture.title;
                    bean.message = picture.picUrl;
                    bean.linkUrl = picture.linkUrl;
                    bean.filterImg = picture.filterImg;
                    break;
                }
                case BaseChatMessage.COMMAND_MENTOR_PUSH_SYSTEM:
                    // Mentor pushes get row kind 8 and keep messageType 0; their data lives only
                    // in mentorPushDateBean.
                    bean.messageItemType = 8;
                    bean.mentorPushDateBean = JsonUtils.fromJson(json, MentorPushDateBean.class);
                    break;
                case BaseChatMessage.COMMAND_RECOVER_INTIMACY:
                    bean.messageItemType = 3;
                    bean.messageType = MESSAGE_TYPE_RECOVER_INTIMACY;
                    bean.recoverIntimacyBean = JsonUtils.fromJson(json, RecoverIntimacyBean.class);
                    break;
                case BaseChatMessage.COMMAND_MATCH_PRETEND_CP:
                    bean.messageItemType = 3;
                    bean.messageType = MESSAGE_TYPE_PRETEND_CP;
                    bean.pretendCpInfoBean = JsonUtils.fromJson(json, PretendCPInfoBean.class);
                    break;
                case BaseChatMessage.COMMAND_SYSTEM_CALL_FANS: {
                    RoomInviteMessage invite = new RoomInviteMessage(json);
                    bean.messageType = MESSAGE_TYPE_CALL_FANS;
                    bean.room = invite.room;
                    bean.userName = invite.userName;
                    // type arrives as text; a missing or non-numeric value becomes 0 through
                    // parseInt instead of throwing.
                    bean.type = parseInt(invite.type);
                    break;
                }
                // These rows still pass the sender check below and get item type 1 or 2, so
                // callers have to test filterMessage to leave them out.
                case BaseChatMessage.COMMAND_BACK_MESSAGE:
                case BaseChatMessage.COMMAND_HELPER_MESSAGE:
                case BaseChatMessage.COMMAND_FRIEND_RELATION_CHANGE:
                case BaseChatMessage.COMMAND_SYSTEM_RECOMMEND_FRIEND:
                    // These commands carry no row of their own.
                    bean.filterMessage = true;
                    break;
                // Any other command becomes a text notice holding a fallback text with the command
                // id appended, so a message this code does not know still shows something.
                default:
                    if (bean.messageItemType <= 0) {
                        bean.messageItemType = 3;
                        bean.messageType = MESSAGE_TYPE_TEXT;
                        bean.message = "您当前版本不支持，请更新到最新版本 " + chatMessage.commandId;
                    }
                    break;
            }
            // Every BaseChatMessage row still without a kind gets 1 when the logged-in user sent
            // it and 2 otherwise; a missing sender id or no logged-in user also gives 2.
            if (bean.messageItemType <= 0) {
                bean.messageItemType = isSelf(baseMessageBean.getSenderUserId()) ? 1 : 2;
            }
        }
        // These run for every non-null message, whatever its content type.
        bean.realMessageId = baseMessageBean.getMessageId();
        bean.sendTime = baseMessageBean.getSentTime();
        bean.receiveTime = baseMessageBean.getReceivedTime();
        bean.sendUserId = baseMessageBean.getSenderUserId();
        bean.targetId = baseMessageBean.getTargetId();
        return bean;
    }

    /**
     * Compares the sender id with the current uid as decimal text. It is false when the sender id
     * is null or nobody is logged in, so such messages count as the other user's.
     */
    private static boolean isSelf(String senderId) {
        return senderId != null && UserSessionManager.getInstance().getUser() != null
                && senderId.equals(String.valueOf(UserSessionManager.getInstance().getUid()));
    }

    /**
     * Reads the duration key from message_extern as JSON. A null, empty or malformed value, or a
     * missing key, gives 0; for example {"duration":15} yields 15.
     */
    private static int readDuration(String extern) {
        try {
            JSONObject object = new JSONObject(extern);
            return object.optInt("duration");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Base of every factory for the logged-in user's own rows: item type 1, the caller's status
     * and time, and the logged-in uid as sender. commandId is left at 0 for the caller to set.
     */
    private static CustomTalkHistoryBean self(int messageType, MessageSendStatus status, long sendTime) {
        CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
        bean.messageItemType = 1;
        bean.messageType = messageType;
        bean.messageSendStatus = status;
        bean.sendTime = sendTime;
        bean.sendUserId = String.valueOf(UserSessionManager.getInstance().getUid());
        return bean;
    }

    /**
     * Base of the other user's rows: item type 2 with no sender id and no send status. Factories
     * that know the sender set sendUserId afterwards.
     */
    private static CustomTalkHistoryBean other(int messageType, long sendTime) {
        CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
        bean.messageItemType = 2;
        bean.messageType = messageType;
        bean.sendTime = sendTime;
        return bean;
    }

    /**
     * Base of notice rows (item type 3); the notice text or picture URL goes into message.
     */
    private static CustomTalkHistoryBean notice(int messageType, String message, long sendTime) {
        CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
        bean.messageItemType = 3;
        bean.messageType = messageType;
        bean.message = message;
        bean.sendTime = sendTime;
        return bean;
    }

    /**
     * Stamps the row with the current time; the overload below takes an explicit time.
     */
    public static CustomTalkHistoryBean createSelfTextMessage(String text, MessageSendStatus sendStatus) {
        return createSelfTextMessage(text, sendStatus, System.currentTimeMillis());
    }

    public static CustomTalkHistoryBean createSelfTextMessage(String text, MessageSendStatus sendStatus, long sendTime) {
        CustomTalkHistoryBean bean = self(MESSAGE_TYPE_TEXT, sendStatus, sendTime);
        bean.commandId = BaseChatMessage.COMMAND_MESSAGE;
        bean.message = text;
        return bean;
    }

    /**
     * A voice just recorded: message is the local file, isFile true until it is uploaded.
     */
    public static CustomTalkHistoryBean createSelfVoiceMessage(String url, int second, MessageSendStatus sendStatus) {
        // Only the variants without a sendTime argument mark isFile. The ones that take a sendTime
        // leave it false.
        CustomTalkHistoryBean bean = createSelfVoiceMessage(url, second, sendStatus, System.currentTimeMillis());
        bean.isFile = true;
        return bean;
    }

    public static CustomTalkHistoryBean createSelfVoiceMessage(String url, int second, MessageSendStatus sendStatus, long sendTime) {
        CustomTalkHistoryBean bean = self(MESSAGE_TYPE_VOICE, sendStatus, sendTime);
        bean.commandId = BaseChatMessage.COMMAND_MESSAGE;
        bean.message = url;
        bean.duration = second;
        return bean;
    }

    /**
     * A picture just picked: message is the local file, isFile true until it is uploaded.
     */
    public static CustomTalkHistoryBean createSelfImgMessage(String url, MessageSendStatus sendStatus) {
        CustomTalkHistoryBean bean = createSelfImgMessage(url, sendStatus, System.currentTimeMillis());
        bean.isFile = true;
        return bean;
    }

    public static CustomTalkHistoryBean createSelfImgMessage(String url, MessageSendStatus sendStatus, long sendTime) {
        CustomTalkHistoryBean bean = self(MESSAGE_TYPE_IMG, sendStatus, sendTime);
        bean.commandId = BaseChatMessage.COMMAND_MESSAGE;
        bean.message = url;
        return bean;
    }

    /**
     * A face (sticker) picked from the face panel: a picture message whose msgType 1 marks it as a face image.
     */
    public static CustomTalkHistoryBean createSelfFaceTextMessage(String url, MessageSendStatus sendStatus) {
        // Calls the three-argument picture factory directly, so unlike createSelfImgMessage(url,
        // status) it leaves isFile false.
        CustomTalkHistoryBean bean = createSelfImgMessage(url, sendStatus, System.currentTimeMillis());
        bean.msgType = 1;
        return bean;
    }

    /**
     * returnCoin and charmValue stay 0 here; the five-argument overload fills them.
     */
    public static CustomTalkHistoryBean createSelfGiftMessage(int giftId, int giftNum, MessageSendStatus sendStatus) {
        CustomTalkHistoryBean bean = self(MESSAGE_TYPE_GIFT, sendStatus, System.currentTimeMillis());
        bean.commandId = BaseChatMessage.COMMAND_GIFT;
        bean.giftId = giftId;
        bean.giftNum = giftNum;
        return bean;
    }

    /**
     * A gift sent from the chat, with the coins returned to the sender and the charm the receiver gets.
     */
    public static CustomTalkHistoryBean createSelfGiftMessage(int giftId, int giftNum, MessageSendStatus sendStatus,
                                                              int returnCoin, int charmValue) {
        CustomTalkHistoryBean bean = createSelfGiftMessage(giftId, giftNum, sendStatus);
        bean.returnCoin = returnCoin;
        bean.charmValue = charmValue;
        return bean;
    }

    /**
     * The row carries no sender id, so toGiftMessage would send it under the logged-in uid from
     * envelope.
     */
    public static CustomTalkHistoryBean createOtherGiftMessage(int giftId, int giftNum) {
        CustomTalkHistoryBean bean = other(MESSAGE_TYPE_GIFT, System.currentTimeMillis());
        bean.commandId = BaseChatMessage.COMMAND_GIFT;
        bean.giftId = giftId;
        bean.giftNum = giftNum;
        return bean;
    }

    public static CustomTalkHistoryBean createOtherTextMessage(String text) {
        CustomTalkHistoryBean bean = other(MESSAGE_TYPE_TEXT, System.currentTimeMillis());
        bean.commandId = BaseChatMessage.COMMAND_MESSAGE;
        bean.message = text;
        return bean;
    }

    /**
     * Invite rows are created already marked SENT.
     */
    public static CustomTalkHistoryBean createSelfInviteRoomMessage(Room room) {
        CustomTalkHistoryBean bean = self(MESSAGE_TYPE_INVITE_ROOM, MessageSendStatus.SENT, System.currentTimeMillis());
        bean.commandId = BaseChatMessage.COMMAND_INVITE_ROOM;
        bean.room = room;
        return bean;
    }

    /**
     * Neither depth-friend factory sets a commandId or payload; the row kind and messageType alone
     * mark these rows.
     */
    public static CustomTalkHistoryBean createSelfInviteDepthFriend() {
        return self(MESSAGE_TYPE_INVITE_DEPTH_FRIEND, MessageSendStatus.SENT, System.currentTimeMillis());
    }

    public static CustomTalkHistoryBean createOtherInviteDepthFriend() {
        return other(MESSAGE_TYPE_INVITE_DEPTH_FRIEND, System.currentTimeMillis());
    }

    /**
     * A null RedPacketBean is allowed: state and drawKey then stay 0 and null, and
     * toRedPacketMessage sends an empty drawKey.
     */
    public static CustomTalkHistoryBean createSelfsendRedPacketMessage(RedPacketBean redPacket) {
        CustomTalkHistoryBean bean = self(MESSAGE_TYPE_RED_PACKET, MessageSendStatus.SENT, System.currentTimeMillis());
        bean.commandId = BaseChatMessage.COMMAND_GIFT_RED_PACKET;
        bean.redPacketBean = redPacket;
        if (redPacket != null) {
            bean.state = redPacket.getState();
            bean.drawKey = redPacket.getDrawKey();
        }
        return bean;
    }

    public static CustomTalkHistoryBean createSelfRoomShare(NoticeRoomShareMessage share) {
        CustomTalkHistoryBean bean = self(MESSAGE_TYPE_ROOM_SHARE, MessageSendStatus.SENT, System.currentTimeMillis());
        bean.commandId = BaseChatMessage.COMMAND_SHARE_ROOM;
        bean.noticeRoomShareMessage = share;
        return bean;
    }

    /**
     * A room owner calling fans into a room (system command 80002), shown as the other user's row.
     */
    public static CustomTalkHistoryBean createOtherCallFansMessage(String userName, String type, int callUid, Room room, long sendTime) {
        // The sender is the calling user, so this row carries that user's id rather than the
        // logged-in one.
        CustomTalkHistoryBean bean = other(MESSAGE_TYPE_CALL_FANS, sendTime);
        bean.commandId = BaseChatMessage.COMMAND_SYSTEM_CALL_FANS;
        bean.userName = userName;
        bean.room = room;
        bean.sendUserId = String.valueOf(callUid);
        // Example: type "3" gives 3, while "x" or null is ignored and leaves type 0.
        try {
            bean.type = Integer.parseInt(type);
        } catch (Exception ignored) {
        }
        return bean;
    }

    /**
     * A contract partner calling the user into a room (system command 80053), shown as the other user's row.
     */
    public static CustomTalkHistoryBean createOtherCallRelationMessage(int userId, String userName, String contractName, Room room, long sendTime) {
        CustomTalkHistoryBean bean = other(MESSAGE_TYPE_CALL_RELATION, sendTime);
        // The raw command 80053 is used both here and in toCallRelationMessage, so the two must
        // change together.
        bean.commandId = 80053;
        bean.sendUserId = String.valueOf(userId);
        bean.userName = userName;
        bean.contractName = contractName;
        bean.room = room;
        return bean;
    }

    public static CustomTalkHistoryBean createSystemMessage(String text) {
        return notice(MESSAGE_TYPE_TEXT, text, System.currentTimeMillis());
    }

    /**
     * A picture-link system notice; a zero sendTime means now. isHistory marks a notice inserted into the history,
     * which keeps the picture hidden (filterImg) when it has no picture.
     */
    public static CustomTalkHistoryBean createSystemMessage(String title, String url, String link, long sendTime, boolean isHistory) {
        CustomTalkHistoryBean bean = notice(MESSAGE_TYPE_SYSTEM_IMG, url, sendTime == 0L ? System.currentTimeMillis() : sendTime);
        bean.commandId = 512;
        bean.title = title;
        bean.linkUrl = link;
        // Example: a history notice with url "" gets filterImg true; the same notice with a
        // picture, or any notice not from history, gets false.
        bean.filterImg = isHistory && TextUtils.isEmpty(url);
        return bean;
    }

    /**
     * A notice that a message was withdrawn.
     */
    public static CustomTalkHistoryBean createSystemMessageNotify(String text) {
        return notice(MESSAGE_TYPE_WITHDRAW, text, System.currentTimeMillis());
    }

    /**
     * Tip rows (item type 4) keep the tip kind (501-503) in messageType.
     */
    public static CustomTalkHistoryBean createChatAccessMessage(String msg, int type) {
        CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
        bean.messageItemType = 4;
        bean.messageType = type;
        bean.sendTime = System.currentTimeMillis();
        bean.message = msg;
        return bean;
    }

    /**
     * Common header of every outgoing message: the given command, the logged-in uid as userId, and
     * this row's extern and ids. A resend of the same row therefore carries the same
     * customMessageId and clientUniqId, and userId is the logged-in uid even when sendUserId names
     * someone else.
     */
    private BaseChatMessage envelope(int commandId) {
        BaseChatMessage chatMessage = new BaseChatMessage();
        chatMessage.commandId = commandId;
        chatMessage.userId = UserSessionManager.getInstance().getUid();
        chatMessage.message_extern = message_extern;
        chatMessage.customMessageId = customMessageId;
        chatMessage.clientUniqId = clientUniqId;
        return chatMessage;
    }

    /**
     * Text, picture and voice (command 1), with the quoted message if any.
     */
    public BaseChatMessage toChatMessage() {
        BaseChatMessage chatMessage = envelope(BaseChatMessage.COMMAND_MESSAGE);
        if (quoteMessage != null) {
            // The quote goes out as a JSON string in its own envelope field, matching what
            // parseImMessage reads back.
            chatMessage.quote = quoteMessage.toJsonObject().toString();
        }
        GroupMessageInfo info = new GroupMessageInfo();
        info.messageType = messageType;
        info.msgType = msgType;
        info.message = message;
        // The item type is sent from the sender's point of view; parseImMessage on the receiving
        // side ignores values 1 and 2 and keeps only higher kinds.
        info.messageItemType = messageItemType;
        // jsonStr is computed once here from the fields set above, so a change to info after this
        // line would not reach the sent message.
        chatMessage.jsonStr = info.toJsonString(chatMessage);
        return chatMessage;
    }

    /**
     * The quoted form of this message, for a reply.
     */
    public VoiceChatMessage toChatQuoteMessage() {
        VoiceChatMessage quote = new VoiceChatMessage();
        quote.commandId = commandId;
        // An empty or non-numeric sendUserId becomes user id 0 rather than an exception.
        quote.userId = TextUtils.isEmpty(sendUserId) ? 0 : parseInt(sendUserId);
        quote.clientUniqId = clientUniqId;
        quote.customMessageId = customMessageId;
        quote.messageType = messageType;
        quote.messageItemType = messageItemType;
        quote.msgType = msgType;
        quote.message = message;
        quote.voiceDuration = duration;
        return quote;
    }

    public BaseChatMessage toGiftMessage() {
        // Only id, count, returned coin and charm are sent; the contract fields go out only
        // through toContractGiftMessage.
        BaseChatMessage chatMessage = envelope(BaseChatMessage.COMMAND_GIFT);
        ContractGiftMessage gift = new ContractGiftMessage();
        gift.goodsId = giftId;
        gift.goodsNum = giftNum;
        gift.returnCoin = returnCoin;
        gift.charmValue = charmValue;
        chatMessage.jsonStr = gift.toJsonString(chatMessage);
        return chatMessage;
    }

    public BaseChatMessage toContractGiftMessage() {
        BaseChatMessage chatMessage = envelope(BaseChatMessage.COMMAND_GIFT_CONTRACT);
        ContractGiftMessage gift = new ContractGiftMessage();
        gift.goodsId = giftId;
        gift.goodsNum = giftNum;
        gift.drawKey = drawKey;
        gift.contractGiftType = ContractGiftType;
        gift.returnCoin = returnCoin;
        gift.charmValue = charmValue;
        gift.contractBgStartColor = contractBgStartColor;
        gift.contractBgEndColor = contractBgEndColor;
        gift.contractNameColor = contractNameColor;
        gift.contractBtnColor = contractBtnColor;
        chatMessage.jsonStr = gift.toJsonString(chatMessage);
        return chatMessage;
    }

    public BaseChatMessage toRedPacketMessage() {
        BaseChatMessage chatMessage = envelope(BaseChatMessage.COMMAND_GIFT_RED_PACKET);
        CoinOrderMessage order = new CoinOrderMessage();
        order.state = state;
        // A null drawKey goes out as an empty string.
        order.drawKey = drawKey == null ? "" : drawKey;
        // Without a RedPacketBean the coin, expiry, user ids and goods type keep
        // CoinOrderMessage's defaults.
        if (redPacketBean != null) {
            order.coin = redPacketBean.getCoin();
            order.expireTime = redPacketBean.getExpireTime();
            order.toUserId = redPacketBean.getToUserId();
            order.userId = redPacketBean.getUserId();
            order.goodsType = redPacketBean.getGoodsType();
        }
        chatMessage.jsonStr = order.toJsonString(chatMessage);
        return chatMessage;
    }

    public BaseChatMessage toInviteRoomMessage() {
        BaseChatMessage chatMessage = envelope(BaseChatMessage.COMMAND_INVITE_ROOM);
        RoomMessage2 invite = new RoomMessage2();
        invite.room = room;
        chatMessage.jsonStr = invite.toJsonString(chatMessage);
        return chatMessage;
    }

    public BaseChatMessage toRoomShareMessage() {
        BaseChatMessage chatMessage = envelope(BaseChatMessage.COMMAND_SHARE_ROOM);
        // Without share data the payload is just the envelope's own JSON, so the message still has
        // a jsonStr.
        if (noticeRoomShareMessage != null) {
            chatMessage.jsonStr = noticeRoomShareMessage.toJsonString(chatMessage);
        } else {
            chatMessage.jsonStr = chatMessage.toJsonObject().toString();
        }
        return chatMessage;
    }

    public BaseChatMessage toCallFansMessage() {
        BaseChatMessage chatMessage = envelope(BaseChatMessage.COMMAND_SYSTEM_CALL_FANS);
        RoomInviteMessage invite = new RoomInviteMessage();
        invite.room = room;
        invite.userName = userName;
        invite.userId = TextUtils.isEmpty(sendUserId) ? 0 : parseInt(sendUserId);
        // type goes out as decimal text and parseImMessage turns it back with parseInt; for
        // example 2 becomes "2" and returns as 2.
        invite.type = String.valueOf(type);
        chatMessage.jsonStr = invite.toJsonString(chatMessage);
        return chatMessage;
    }

    public BaseChatMessage toCallRelationMessage() {
        BaseChatMessage chatMessage = envelope(80053);
        ContractRoomMessage call = new ContractRoomMessage();
        call.room = room;
        call.userName = userName;
        call.contractName = contractName;
        // The contract partner's id comes from sendUserId, which createOtherCallRelationMessage
        // set; an empty value gives 0.
        call.userId = TextUtils.isEmpty(sendUserId) ? 0 : parseInt(sendUserId);
        chatMessage.jsonStr = call.toJsonString(chatMessage);
        return chatMessage;
    }

    /**
     * Sent as command 512: the picture URL is kept in message, as createSystemMessage stores it.
     */
    public BaseChatMessage toSystemMessage() {
        BaseChatMessage chatMessage = envelope(512);
        PictureLinkMessage picture = new PictureLinkMessage();
        // Row kind and message type travel inside the picture payload as well, next to title, link
        // and filterImg.
        picture.messageType = messageType;
        picture.messageItemType = messageItemType;
        picture.title = title;
        picture.picUrl = message;
        picture.linkUrl = linkUrl;
        picture.filterImg = filterImg;
        chatMessage.jsonStr = picture.toJsonString(chatMessage);
        return chatMessage;
    }

    /**
     * Null, empty or non-numeric text gives 0; Integer.parseInt throws NumberFormatException for
     * null too, so no separate null check is needed.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The one-line preview of a message: a fixed tag for pictures, voices, gifts, invitations and shares, the text
     * otherwise. For the new-user gift, sendSex 1 picks the male word.
     */
    public static String getContentByMessageType(int messageType, int msgType, int sendSex, String extraMessage) {
        // Starts from extraMessage, so text and every type not listed keep their own text; only
        // the listed types are replaced by a string resource. Example: type 3 gives the picture
        // tag, while type 1 with "hi" gives "hi".
        String content = extraMessage;
        switch (messageType) {
            case MESSAGE_TYPE_IMG:
                content = AppUtils.getString2(R.string.chat_pic_tag);
                break;
            case MESSAGE_TYPE_VOICE:
                content = AppUtils.getString2(R.string.chat_voice_tag);
                break;
            case MESSAGE_TYPE_GIFT:
            case MESSAGE_TYPE_CONTRACT_GIFT:
                content = AppUtils.getString2(R.string.chat_gift_tag);
                break;
            case MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT:
                // Any sendSex other than 1, including 0 for unknown, picks the female word.
                String sexStr = AppUtils.getString2(sendSex == 1 ? R.string.screening_male : R.string.screening_female);
                content = String.format(AppUtils.getString2(R.string.new_user_gift_tip_s), sexStr);
                break;
            case MESSAGE_TYPE_DYNAMIC_SHARE:
                content = AppUtils.getString2(R.string.chat_share_dynamic);
                break;
            case MESSAGE_TYPE_INVITE_ROOM:
                content = AppUtils.getString2(R.string.invite_join_voice_room_desc_s);
                break;
            case MESSAGE_TYPE_GAME_CARD:
                content = AppUtils.getString2(R.string.chat_share_game);
                break;
            default:
                break;
        }
        return content;
    }

    /**
     * The one-line preview of a raw private message (notifications). Commands without a preview give "".
     */
    public static String getContentByMessageType(BaseChatMessage chatMessage) {
        // Starts empty, so red packets, room shares, clan messages and every other command not
        // listed give "".
        String content = "";
        switch (chatMessage.commandId) {
            case BaseChatMessage.COMMAND_MESSAGE: {
                GroupMessageInfo info = new GroupMessageInfo(chatMessage.jsonStr);
                // sex stays 0 when the payload has no user info, which the overload above treats
                // as female for the new-user gift preview.
                int sex = 0;
                UserInfoParser parser = new UserInfoParser(chatMessage.jsonStr);
                if (parser.userInfo != null) {
                    sex = parser.userInfo.getSex();
                }
                content = getContentByMessageType(info.messageType, info.msgType, sex, info.message);
                break;
            }
            case BaseChatMessage.COMMAND_GIFT:
            case BaseChatMessage.COMMAND_GIFT_CONTRACT:
                content = AppUtils.getString2(R.string.chat_gift_tag);
                break;
            case BaseChatMessage.COMMAND_INVITE_ROOM:
                content = AppUtils.getString2(R.string.invite_join_voice_room_desc_s);
                break;
            case BaseChatMessage.COMMAND_DYNAMIC_SHARE:
                content = AppUtils.getString2(R.string.chat_share_dynamic);
                break;
            case BaseChatMessage.COMMAND_GAME_CARD:
                content = AppUtils.getString2(R.string.chat_share_game);
                break;
            case 512:
                // Picture-link notices preview their title, not the picture URL held in the
                // payload.
                content = new PictureLinkMessage(chatMessage.jsonStr).title;
                break;
            case BaseChatMessage.COMMAND_UNIVERSAL: {
                UniversalMessageInfo universal = new UniversalMessageInfo();
                universal.toMessage(chatMessage.jsonStr);
                // A null title leaves the preview as "".
                if (universal.getTitle() != null) {
                    content = universal.getTitle();
                }
                break;
            }
            default:
                break;
        }
        return content;
    }
}
