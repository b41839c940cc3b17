/*
 * JSON payload for a voice message in chat, holding a command id, user id, client-side unique id,
 * custom message id, type codes, text, user name and voice duration. Unlike the payloads with
 * toJsonString, toJsonObject builds a standalone object without a base chat message. The String
 * constructor reads back the same ten keys that toJsonObject writes.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceChatMessage {

    private static final String KEY_COMMAND_ID = "commandId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_CLIENTUNI_QID = "clientUniqId";
    /**
     * Same customMessageId key as BaseGroupChatMessage.KEY_MESSAGE_ID, so both classes read the id
     * from the same JSON field.
     */
    private static final String KEY_MESSAGE_ID  = "customMessageId";
    private static final String KEY_MESSAGE_TYPE = "messageType";
    private static final String KEY_MESSAGE_ITEM_TYPE = "messageItemType";
    private static final String KEY_MSG_TYPE = "msgType";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_USERNAME = "userName";
    private static final String KEY_VOICE_DURATION = "voiceDuration";


    public int commandId;
    public int userId;
    public String clientUniqId;
    public String customMessageId;
    public int messageType;
    public int messageItemType;
    public int msgType;
    public String message;
    public String userName;
    public int voiceDuration;


    public VoiceChatMessage() {

    }

    /**
     * Returns a new object with all ten fields. Null strings, such as an unset clientUniqId, are
     * left out because put removes keys whose value is null. A JSONException is printed and the
     * object built so far is returned, not null.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_COMMAND_ID, commandId);
            jsonObject.put(KEY_USER_ID, userId);
            jsonObject.put(KEY_CLIENTUNI_QID, clientUniqId);
            jsonObject.put(KEY_MESSAGE_ID, customMessageId);
            jsonObject.put(KEY_MESSAGE_TYPE, messageType);
            jsonObject.put(KEY_MSG_TYPE, msgType);
            jsonObject.put(KEY_MESSAGE_ITEM_TYPE, messageItemType);
            jsonObject.put(KEY_VOICE_DURATION, voiceDuration);
            jsonObject.put(KEY_MESSAGE, message);
            jsonObject.put(KEY_USERNAME, userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Each key is copied only when present, so missing numbers stay 0 and missing strings stay
     * null. optInt turns a numeric string such as "15" into 15.
     */
    public VoiceChatMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_COMMAND_ID)) {
                commandId = jsonObject.optInt(KEY_COMMAND_ID);
            }

            if (jsonObject.has(KEY_USER_ID)) {
                userId = jsonObject.optInt(KEY_USER_ID);
            }

            if (jsonObject.has(KEY_CLIENTUNI_QID)) {
                clientUniqId = jsonObject.optString(KEY_CLIENTUNI_QID);
            }

            if (jsonObject.has(KEY_MESSAGE_ID)) {
                customMessageId = jsonObject.optString(KEY_MESSAGE_ID);
            }

            if (jsonObject.has(KEY_MESSAGE_TYPE)) {
                messageType = jsonObject.optInt(KEY_MESSAGE_TYPE);
            }

            if (jsonObject.has(KEY_MSG_TYPE)) {
                msgType = jsonObject.optInt(KEY_MSG_TYPE);
            }

            if (jsonObject.has(KEY_MESSAGE_ITEM_TYPE)) {
                messageItemType = jsonObject.optInt(KEY_MESSAGE_ITEM_TYPE);
            }

            if (jsonObject.has(KEY_VOICE_DURATION)) {
                voiceDuration = jsonObject.optInt(KEY_VOICE_DURATION);
            }

            if (jsonObject.has(KEY_MESSAGE)) {
                message = jsonObject.optString(KEY_MESSAGE);
            }

            if (jsonObject.has(KEY_USERNAME)) {
                userName = jsonObject.optString(KEY_USERNAME);
            }


        } catch (JSONException e) {
            // Bad JSON is only logged. The object is still created, and a failed parse leaves the
            // same field values as an empty JSON object.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }



}
