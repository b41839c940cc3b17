/*
 * JSON payload for a coin order carried inside a chat message, with a state, an expiry time, a
 * coin amount, two user ids, a draw key and two type codes. toJsonString merges these fields into
 * the object produced by the base chat message, and the String constructor reads the same eight
 * keys back. A key added or renamed on one side must be changed on the other.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinOrderMessage {

    private static final String KEY_STATE = "state";
    private static final String KEY_EXPIRE_TIME = "expireTime";
    private static final String KEY_COIN = "coin";
    private static final String KEY_TO_USER_ID = "toUserId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_DRAW_KEY = "drawKey";
    private static final String KEY_MESSAGE_ITEM_TYPE_01 = "messageItemType01";
    private static final String KEY_GOODS_TYPE = "goodsType";

    public int state;
    public long expireTime;
    public int coin;
    public int toUserId;
    public int userId;
    public int goodsType;
    public String drawKey = "";
    /**
     * Starts at -1 and keeps it when the key is missing, because the has-check below skips optInt,
     * which would otherwise return 0.
     */
    public int messageItemType01 = -1;

    public CoinOrderMessage() {

    }

    /**
     * Adds the eight fields on top of baseMessage.toJsonObject(), replacing any key already
     * present there. On JSONException it returns an empty string rather than partial JSON.
     */
    public String toJsonString(BaseChatMessage baseMessage) {
        JSONObject jsonObject = baseMessage.toJsonObject();
        try {
            jsonObject.put(KEY_STATE, state);
            jsonObject.put(KEY_EXPIRE_TIME, expireTime);
            jsonObject.put(KEY_COIN, coin);
            jsonObject.put(KEY_TO_USER_ID, toUserId);
            jsonObject.put(KEY_USER_ID, userId);
            jsonObject.put(KEY_DRAW_KEY, drawKey);
            jsonObject.put(KEY_MESSAGE_ITEM_TYPE_01, messageItemType01);
            jsonObject.put(KEY_GOODS_TYPE, goodsType);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    public CoinOrderMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            if (jsonObject.has(KEY_STATE)) {
                state = jsonObject.optInt(KEY_STATE);
            }

            if (jsonObject.has(KEY_EXPIRE_TIME)) {
                // optLong keeps the full 64-bit expireTime; optInt could not hold values above
                // 2147483647.
                expireTime = jsonObject.optLong(KEY_EXPIRE_TIME);
            }

            if (jsonObject.has(KEY_COIN)) {
                coin = jsonObject.optInt(KEY_COIN);
            }

            if (jsonObject.has(KEY_TO_USER_ID)) {
                toUserId = jsonObject.optInt(KEY_TO_USER_ID);
            }

            if (jsonObject.has(KEY_USER_ID)) {
                userId = jsonObject.optInt(KEY_USER_ID);
            }

            if (jsonObject.has(KEY_DRAW_KEY)) {
                drawKey = jsonObject.optString(KEY_DRAW_KEY);
            }

            if (jsonObject.has(KEY_MESSAGE_ITEM_TYPE_01)) {
                messageItemType01 = jsonObject.optInt(KEY_MESSAGE_ITEM_TYPE_01);
            }

            if (jsonObject.has(KEY_GOODS_TYPE)) {
                goodsType = jsonObject.optInt(KEY_GOODS_TYPE);
            }

        } catch (JSONException e) {
            // Unparseable content is logged, and every field keeps its initial value, such as an
            // empty drawKey and messageItemType01 of -1.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
