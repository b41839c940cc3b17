/*
 * JSON payload for a group chat message with its text, type and subtype codes, an item type, a
 * state and two tip texts. toJsonString writes only message, messageType, msgType and
 * messageItemType onto the base chat message's object. The String constructor also reads
 * messageState, riskTip, hintTip, from and msgListShow, so those five are filled only when
 * incoming JSON carries them.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageInfo {

    private static final String KEY_MESSAGE = "message"; //消息内容
    private static final String KEY_MESSAGE_TYPE = "messageType"; //消息类型
    private static final String KEY_MSG_TYPE = "msgType"; //消息子类型
    private static final String KEY_MESSAGE_ITEM_TYPE = "messageItemType";  //消息item类型
    private static final String KEY_MESSAGE_STATE = "messageState"; //消息状态
    private static final String KEY_RISK_TIP = "riskTip"; //提示内容
    private static final String KEY_HINT_TIP = "hintTip"; //提示内容
    private static final String KEY_FROM = "from";
    private static final String KEY_MSG_LIST_SHOW = "msgListShow";

    public String message;
    public int messageType;//消息类型
    public int msgType;//消息子类型
    public int messageItemType;//消息item类型
    public int messageState;//消息状态
    public String riskTip;//提示内容
    public String hintTip;//提示内容
    public int from;
    public String msgListShow;

    public GroupMessageInfo() {

    }

    /**
     * Returns the merged JSON text, or an empty string on JSONException. A null message is dropped
     * from the output because put removes keys with null values.
     */
    public String toJsonString(BaseChatMessage baseMessage) {
        JSONObject jsonObject = baseMessage.toJsonObject();
        try {
            jsonObject.put(KEY_MESSAGE_TYPE, messageType);
            jsonObject.put(KEY_MSG_TYPE, msgType);
            jsonObject.put(KEY_MESSAGE, message);
            jsonObject.put(KEY_MESSAGE_ITEM_TYPE, messageItemType);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Each of the nine keys is copied only if present. Absent strings stay null and absent numbers
     * stay 0. A parse error is logged, and every field is left at those values.
     */
    public GroupMessageInfo(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            if (jsonObject.has(KEY_MESSAGE)) {
                message = jsonObject.optString(KEY_MESSAGE);
            }

            if (jsonObject.has(KEY_MESSAGE_TYPE)) {
                messageType = jsonObject.optInt(KEY_MESSAGE_TYPE);
            }

            if (jsonObject.has(KEY_MESSAGE_ITEM_TYPE)) {
                messageItemType = jsonObject.optInt(KEY_MESSAGE_ITEM_TYPE);
            }

            if (jsonObject.has(KEY_MSG_TYPE)) {
                msgType = jsonObject.optInt(KEY_MSG_TYPE);
            }

            if (jsonObject.has(KEY_MESSAGE_STATE)) {
                messageState = jsonObject.optInt(KEY_MESSAGE_STATE);
            }

            if (jsonObject.has(KEY_RISK_TIP)) {
                riskTip = jsonObject.optString(KEY_RISK_TIP);
            }

            if (jsonObject.has(KEY_HINT_TIP)) {
                hintTip = jsonObject.optString(KEY_HINT_TIP);
            }

            if (jsonObject.has(KEY_FROM)) {
                from = jsonObject.optInt(KEY_FROM);
            }

            if (jsonObject.has(KEY_MSG_LIST_SHOW)) {
                msgListShow = jsonObject.optString(KEY_MSG_LIST_SHOW);
            }

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
