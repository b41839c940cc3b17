/*
 * Chat row model for in-game room chat: the create factories build rows the signed-in user sends,
 * parseImMessage turns received IM messages into rows, and toChatMessage and toGiftMessage wrap a
 * row back into the custom message types that parseImMessage reads. messageItemType marks who sent
 * a row, 1 for the signed-in user and 2 for others; it starts at -1, and parseImMessage treats any
 * value at or below 0 as unset. commandId selects how a received message is read: 10000009 as
 * chat, 10000011 as a gift, 10000010 deleted with null returned, and anything else as an
 * update-prompt placeholder.
 */
package com.jalvetor.mutter.game;

import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.game.message.GameChatImMessage;
import com.jalvetor.mutter.game.message.GameGiftMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage;
import com.jalvetor.mutter.manage.bean.GameCardBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GameWorldHistoryBean {

    /**
     * Values stored in messageType; each factory sets one, and parseImMessage sets
     * MESSAGE_TYPE_GIFT for gifts and MESSAGE_TYPE_TEXT for placeholders.
     */
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMG = 3;
    public static final int MESSAGE_TYPE_VOICE = 4;
    public static final int MESSAGE_FACE_TEXT = 6;
    public static final int MESSAGE_TYPE_GIFT = 60;

    public static final int MESSAGE_TYPE_INVITE = 7;

    public static final int ITEM_USED = 333;
    public static final int ITEM_YELLOW = 444;
    //item type 1:自己发送的  2：其他人发送的
    public int messageItemType = -1;

    /**
     * Milliseconds; the factories stamp it, and parseImMessage finally overwrites it with the IM
     * message's sent time.
     */
    public long sendTime;

    /**
     * Set only by the image and voice factories.
     */
    public boolean isFile;

    public boolean isShowTime;

    public MessageSendStatus messageSendStatus;

    public int messageSendStatusCode;

    public int messageType;

    public int messageState;

    public String riskTip;

    /**
     * Body whose meaning follows messageType: the face code, image url, voice or text argument of
     * a factory, or the chat payload's message when parsed.
     */
    public String message;

    /**
     * Raw extra JSON carried between the IM message and this row; parseImMessage reads duration
     * from it.
     */
    public String message_extern;

    /**
     * 401 for self text rows, the IM command when parsed, and -999 for a gift row whose IM message
     * was deleted.
     */
    public int commandId;

    /**
     * 自定义消息id
     */
    public String customMessageId;
    /**
     * 播放时长
     */
    public int duration;

    public String toUserName = "";

    /**
     * 发送人id
     */
    public String sendUserId;


    public int showAnimationGoodsId;
    public int giftId;
    public int giftNum;
    public long charmValue;
    public long returnCoin;


    public long receiveTime;
    /**
     * 接收状态
     */
    public int receiveState;

    /**
     * Filled by parseImMessage only when the chat body is itself JSON with commandId 10000008.
     */
    public GameCardBean gameCardBean;


    /**
     * IM message id of a parsed row; the factories leave it null.
     */
    public String realMessageId;

    /**
     * 生成一条自己的表情消息
     *
     * @return
     */
    public static GameWorldHistoryBean createSelfFaceTextMessage(String faceCode, MessageSendStatus messageSendStatus) {
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.message = faceCode;
        bean.messageType = MESSAGE_FACE_TEXT;
        bean.messageSendStatus = messageSendStatus;
        return bean;
    }

    /**
     * 生成一条自己的图片消息
     *
     * @param imgCode 图片url
     * @return
     */
    public static GameWorldHistoryBean createSelfGroupImgMessage(String imgCode, MessageSendStatus messageSendStatus) {
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.message = imgCode;
        bean.isFile = true;
        bean.messageType = MESSAGE_TYPE_IMG;
        bean.messageSendStatus = messageSendStatus;
        return bean;
    }


    /**
     * Overload taking an explicit sendTime; unlike the two-argument text factory it leaves
     * sendUserId null.
     */
    public static GameWorldHistoryBean createSelfTextMessage(String messageId, MessageSendStatus messageSendStatus, long sendTime) {
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        bean.messageItemType = 1;
        bean.commandId = 401;
        bean.sendTime = sendTime;
        bean.message = messageId;
        bean.messageType = MESSAGE_TYPE_TEXT;
        bean.messageSendStatus = messageSendStatus;
        return bean;
    }

    /**
     * 生成一条语音消息
     *
     * @return
     */
    public static GameWorldHistoryBean createSelfVoiceMessage(String messageId, int duration, MessageSendStatus messageSendStatus) {
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.message = messageId;
        bean.isFile = true;
        // Stored as given here; parsed voice rows take duration from message_extern instead.
        bean.duration = duration;
        bean.messageType = MESSAGE_TYPE_VOICE;
        bean.messageSendStatus = messageSendStatus;
        return bean;
    }


    /**
     * Returns null for command 10000010 and a row otherwise. Content that is not a
     * BaseGameRoomChatMessage skips all command handling, leaving messageType 0 and
     * messageItemType -1 and filling only ids, status, times and sender.
     */
    public static GameWorldHistoryBean parseImMessage(BaseMessageBean messageBean) {
        int receivedStatus = messageBean.getReceivedStatus();
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        bean.messageSendStatus = messageBean.getSentStatus();
        bean.receiveState = receivedStatus;
        //在房间里接收到的消息，能够转换成对应的自定义消息类型的，进行消息处理
        if (messageBean.getContent() instanceof BaseGameRoomChatMessage) {
            BaseGameRoomChatMessage chatMessage = (BaseGameRoomChatMessage) messageBean.getContent();
            int commandId = chatMessage.commandId;
            //不展示消息体的消息
            if (commandId == 10000010) {
                // The message is deleted from the IM store by message id before returning null, so
                // callers must skip null rows.
                ImManager.INSTANCE.deleteMessage(messageBean.getMessageId(), null);
                return null;
            }


            bean.commandId = commandId;
            switch (commandId) {
                case 10000009: {
                    GameChatImMessage chatImMessage = new GameChatImMessage(chatMessage.jsonStr);
                    bean.messageType = chatImMessage.messageType;
                    // 1 and 2 are the sender's own view of the row, so the sender decides them below.
                    if (chatImMessage.messageItemType > 2) {
                        bean.messageItemType = chatImMessage.messageItemType;
                    }
                    bean.messageState = chatImMessage.messageState;
                    bean.riskTip = chatImMessage.riskTip;
                    bean.message = chatImMessage.message;
                    try {
                        // Any failure parsing message_extern, such as plain text, is swallowed and
                        // leaves duration 0; a present key, e.g. {"duration":12}, gives 12.
                        JSONObject jsonObject = new JSONObject(chatMessage.message_extern);
                        if(jsonObject.has("duration")){
                            bean.duration = jsonObject.optInt("duration");
                        }

                    } catch (Exception e) {
                    }

                    try {
                        // The chat body may itself be JSON; a body with commandId 10000008 is
                        // parsed whole by Gson into a GameCardBean, while plain text makes
                        // JSONObject throw, which is caught and leaves gameCardBean null.
                        JSONObject jsonObject = new JSONObject(chatImMessage.message);
                        if (jsonObject.has("commandId")) {
                            if ( 10000008 == jsonObject.optInt("commandId")) {
                                bean.setGameCardBean(new Gson().fromJson(chatImMessage.message, GameCardBean.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }

                case 10000011: {//礼物类型的自定义消息体
                    GameGiftMessage giftMessage = new GameGiftMessage(chatMessage.jsonStr);
                    // A gift whose goods id has an agreement is deleted from the IM store by its
                    // custom message id yet still returned, marked by commandId -999 and with no
                    // gift fields set.
                    if (AgreementManager.getInstance().getAgreementByGoodsId(giftMessage.goodsId) != null) {
                        ImManager.INSTANCE.deleteMessage(messageBean.getCustomMessageId(), null);
                        bean.commandId = -999;
                    } else {
                        bean.messageType = GameWorldHistoryBean.MESSAGE_TYPE_GIFT;
                        bean.giftId = giftMessage.goodsId;
                        bean.giftNum = giftMessage.goodsNum;
                        bean.charmValue = giftMessage.charmValue;
                        bean.returnCoin = giftMessage.returnCoin;
                        bean.showAnimationGoodsId = giftMessage.showAnimationGoodsId;
                        bean.toUserName = giftMessage.toUserName;
                    }
                    break;
                }

                default: {
                    //不支持的消息类型，提示更新版本
                    String senderUserId = messageBean.getSenderUserId();
                    if (UserSessionManager.getInstance().getUser() != null && senderUserId.equals(String.valueOf(UserSessionManager.getInstance().getUser().uid))) {
                        if (bean.messageItemType <= 0) {
                            bean.messageItemType = 1;
                            bean.messageType = MESSAGE_TYPE_TEXT;
                            bean.sendTime = System.currentTimeMillis();
                            bean.message = "您当前版本不支持，请更新到最新版本";
                        }
                    } else if (bean.messageItemType <= 0) {
                        bean.messageItemType = 2;
                        bean.messageType = MESSAGE_TYPE_TEXT;
                        bean.message = "您当前版本不支持，请更新到最新版本";
                    }
                    break;
                }
            }

            // Decides own versus other by comparing the sender id with the signed-in uid as
            // strings. It only fills messageItemType when the switch left it <= 0, so a value above
            // 2 from a 10000009 payload is kept.
            bean.message_extern = chatMessage.message_extern;
            String senderUserId = messageBean.getSenderUserId();
            if (UserSessionManager.getInstance().getUser() != null && senderUserId.equals(String.valueOf(UserSessionManager.getInstance().getUser().uid))) {
                //是自己发的
                if (bean.messageItemType <= 0)
                    bean.messageItemType = 1;
            } else {
                //是别人发的
                if (bean.messageItemType <= 0)
                    bean.messageItemType = 2;
            }
        }
        // Copied for every input, whatever the content type; sendTime here replaces any time set
        // above.
        bean.realMessageId = messageBean.getMessageId();
        bean.messageSendStatus = messageBean.getSentStatus();
        bean.sendTime = messageBean.getSentTime();
        bean.receiveTime = messageBean.getReceivedTime();

        bean.sendUserId = messageBean.getSenderUserId();

        return bean;
    }


    public GameCardBean getGameCardBean() {
        return gameCardBean;
    }

    public void setGameCardBean(GameCardBean gameCardBean) {
        this.gameCardBean = gameCardBean;
    }

    /**
     * Wraps the row as command 10000009, the one parseImMessage reads with GameChatImMessage, so
     * messageType and message round-trip. messageItemType travels too, but a receiver keeps it
     * only above 2: a row sent with 1 is re-derived on another device as 2 because the sender id
     * differs from that device's uid.
     */
    public BaseGameRoomChatMessage toChatMessage() {
        BaseGameRoomChatMessage chatMessage = new BaseGameRoomChatMessage();
        GameChatImMessage chatImMessage = new GameChatImMessage();
        chatMessage.commandId = 10000009;
        chatMessage.message_extern = message_extern;
        chatImMessage.messageType = messageType;
        chatImMessage.messageItemType = messageItemType;
        chatImMessage.message = message;

        chatMessage.jsonStr = chatImMessage.toJsonString(chatMessage);
        return chatMessage;
    }

    /**
     * Wraps the gift fields as command 10000011 with the signed-in uid as userId, matching the
     * gift branch of parseImMessage.
     */
    public BaseGameRoomChatMessage toGiftMessage() {
        BaseGameRoomChatMessage chatMessage = new BaseGameRoomChatMessage();
        GameGiftMessage giftMessage = new GameGiftMessage();
        chatMessage.commandId = 10000011;
        chatMessage.userId = UserSessionManager.getInstance().getUid();
        chatMessage.message_extern = message_extern;
        giftMessage.goodsId = this.giftId;
        giftMessage.goodsNum = this.giftNum;
        giftMessage.charmValue = this.charmValue;
        giftMessage.returnCoin = this.returnCoin;
        chatMessage.jsonStr = giftMessage.toJsonString(chatMessage);
        return chatMessage;
    }

    /**
     * 生成一条自己的文本消息
     *
     * @return
     */
    public static GameWorldHistoryBean createSelfTextMessage(String message, MessageSendStatus messageSendStatus) {
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        bean.messageItemType = 1;
        bean.commandId = 401;
        bean.sendTime = System.currentTimeMillis();
        bean.message = message;
        bean.messageType = MESSAGE_TYPE_TEXT;
        bean.messageSendStatus = messageSendStatus;
        bean.sendUserId = String.valueOf(UserSessionManager.getInstance().getUid());
        return bean;
    }


}
