/*
 * Carries the chat part of a game message as JSON. The String constructor reads up to five keys
 * and leaves defaults for absent ones. Both toJsonString methods merge messageType, message and
 * messageItemType into the JSON object of a base room or group message. messageState and riskTip
 * are only read, never written.
 */
package com.jalvetor.mutter.game.message;

import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameChatImMessage {

    /**
     * 消息类型,1文本，3图片，4语音，6表情 7 游戏邀请
     */
    public int messageType;
    private final static String KEY_MESSAGE_TYPE = "messageType";
    /**
     * 消息
     */
    public String message;
    private final static String KEY_MESSAGE = "message";
    /**
     * 消息项类型
     */
    public int messageItemType;
    private final static String KEY_MESSAGE_ITEM_TYPE = "messageItemType";

    public int messageState;
    private final static String KEY_MESSAGE_STATE = "messageState";

    public String riskTip;
    private final static String KEY_RISK_TIP = "riskTip";


    public GameChatImMessage() {
    }

    public GameChatImMessage(String jsonString) {
        // Only the JSONObject constructor can throw; the opt getters do not, so unparsable text
        // leaves every field at its default and is just logged.
        try {
            JSONObject object = new JSONObject(jsonString);
            // The has() check keeps message null when the key is absent, where optString alone
            // would return an empty string.
            if (object.has(KEY_MESSAGE)) {
                message = object.optString(KEY_MESSAGE);
            }
            if (object.has(KEY_MESSAGE_TYPE)) {
                // optInt also converts numeric strings, so the text 3 gives 3; non-numeric values
                // give 0.
                messageType = object.optInt(KEY_MESSAGE_TYPE);
            }
            if (object.has(KEY_MESSAGE_ITEM_TYPE)) {
                messageItemType = object.optInt(KEY_MESSAGE_ITEM_TYPE);
            }
            if (object.has(KEY_MESSAGE_STATE)) {
                messageState = object.optInt(KEY_MESSAGE_STATE);
            }
            if (object.has(KEY_RISK_TIP)) {
                riskTip = object.optString(KEY_RISK_TIP);
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    public String toJsonString(BaseGameRoomChatMessage baseIMMessage) {
        JSONObject jsonObject = baseIMMessage.toJsonObject();
        try {
            jsonObject.put(KEY_MESSAGE_TYPE, messageType);
            // put with a null value removes the key, so an unset message is left out of the
            // output.
            jsonObject.put(KEY_MESSAGE, message);
            jsonObject.put(KEY_MESSAGE_ITEM_TYPE, messageItemType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same as toJsonString, but built on a BaseGroupChatMessage.
     */
    public String toJsonString2(BaseGroupChatMessage baseIMMessage) {
        JSONObject jsonObject = baseIMMessage.toJsonObject();
        try {
            jsonObject.put(KEY_MESSAGE_TYPE, messageType);
            jsonObject.put(KEY_MESSAGE, message);
            jsonObject.put(KEY_MESSAGE_ITEM_TYPE, messageItemType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
