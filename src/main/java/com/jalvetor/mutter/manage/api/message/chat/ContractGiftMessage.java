/*
 * JSON payload for a contract gift sent in chat: goods id, count and type, two user ids, a draw
 * key, the contract gift type, returned coins, charm value, and four colour strings for the card.
 * toJsonString adds all thirteen fields to the base chat message's JSON object. The String
 * constructor reads the same thirteen keys back, so each key constant serves both directions.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractGiftMessage {

    private static final String KEY_GOODS_ID = "goodsId";
    private static final String KEY_GOODS_NUM = "goodsNum";
    private static final String KEY_GOODS_TYPE = "goodsType";
    private static final String KEY_TO_USER_ID = "toUserId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_DRAW_KEY = "drawKey";
    /**
     * Unlike the other keys this one starts with a capital letter. JSONObject keys are
     * case-sensitive, so incoming JSON must match it exactly.
     */
    private static final String KEY_CONTRACT_GIFT_TYPE = "ContractGiftType";
    private static final String KEY_CONTRACT_RETURN_COIN = "returnCoin";
    private static final String KEY_CONTRACT_CHARM_VALUE = "charmValue";
    private static final String KEY_CONTRACT_BG_START_COLOR = "contractBgStartColor";
    private static final String KEY_CONTRACT_BG_END_COLOR = "contractBgEndColor";
    private static final String KEY_CONTRACT_NAME_COLOR = "contractNameColor";
    private static final String KEY_CONTRACT_BTN_COLOR = "contractBtnColor";

    public int goodsId;
    public int goodsNum;
    public int goodsType;
    public int toUserId;
    public int userId;
    public String drawKey = "";

    /**
     * Defaults to 1 and keeps it when the key is absent, because the has-check stops optInt from
     * returning 0.
     */
    public int contractGiftType = 1; // 约定的礼物类型
    public int returnCoin;
    public int charmValue; // 魅力值数量
    /**
     * The colour fields stay null unless the JSON has them. put removes keys with null values, so
     * an unset colour is left out of toJsonString's output rather than written as null.
     */
    public String contractBgStartColor; // 背景渐变色开始色
    public String contractBgEndColor; // 背景渐变色结束色
    public String contractNameColor; // 约定名称颜色
    public String contractBtnColor; // 约定按钮颜色

    public ContractGiftMessage() {

    }

    /**
     * Callers get either the full object text or, on JSONException, an empty string, never partial
     * JSON.
     */
    public String toJsonString(BaseChatMessage baseMessage) {
        JSONObject jsonObject = baseMessage.toJsonObject();
        try {
            jsonObject.put(KEY_GOODS_ID, goodsId);
            jsonObject.put(KEY_GOODS_NUM, goodsNum);
            jsonObject.put(KEY_GOODS_TYPE, goodsType);
            jsonObject.put(KEY_TO_USER_ID, toUserId);
            jsonObject.put(KEY_USER_ID, userId);
            jsonObject.put(KEY_DRAW_KEY, drawKey);

            jsonObject.put(KEY_CONTRACT_GIFT_TYPE, contractGiftType);
            jsonObject.put(KEY_CONTRACT_RETURN_COIN, returnCoin);
            jsonObject.put(KEY_CONTRACT_CHARM_VALUE, charmValue);
            jsonObject.put(KEY_CONTRACT_BG_START_COLOR, contractBgStartColor);
            jsonObject.put(KEY_CONTRACT_BG_END_COLOR, contractBgEndColor);
            jsonObject.put(KEY_CONTRACT_NAME_COLOR, contractNameColor);
            jsonObject.put(KEY_CONTRACT_BTN_COLOR, contractBtnColor);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    public ContractGiftMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            if (jsonObject.has(KEY_GOODS_ID)) {
                goodsId = jsonObject.optInt(KEY_GOODS_ID);
            }

            if (jsonObject.has(KEY_GOODS_NUM)) {
                goodsNum = jsonObject.optInt(KEY_GOODS_NUM);
            }

            if (jsonObject.has(KEY_GOODS_TYPE)) {
                goodsType = jsonObject.optInt(KEY_GOODS_TYPE);
            }

            if (jsonObject.has(KEY_TO_USER_ID)) {
                toUserId = jsonObject.optInt(KEY_TO_USER_ID);
            }

            if (jsonObject.has(KEY_USER_ID)) {
                userId = jsonObject.optInt(KEY_USER_ID);
            }

            // drawKey starts as an empty string, so a message without this key still gives a
            // non-null drawKey.
            if (jsonObject.has(KEY_DRAW_KEY)) {
                drawKey = jsonObject.optString(KEY_DRAW_KEY);
            }

            if (jsonObject.has(KEY_CONTRACT_GIFT_TYPE)) {
                contractGiftType = jsonObject.optInt(KEY_CONTRACT_GIFT_TYPE);
            }

            if (jsonObject.has(KEY_CONTRACT_RETURN_COIN)) {
                returnCoin = jsonObject.optInt(KEY_CONTRACT_RETURN_COIN);
            }

            if (jsonObject.has(KEY_CONTRACT_CHARM_VALUE)) {
                charmValue = jsonObject.optInt(KEY_CONTRACT_CHARM_VALUE);
            }

            // Colours are taken as raw strings; their format is not checked here.
            if (jsonObject.has(KEY_CONTRACT_BG_START_COLOR)) {
                contractBgStartColor = jsonObject.optString(KEY_CONTRACT_BG_START_COLOR);
            }

            if (jsonObject.has(KEY_CONTRACT_BG_END_COLOR)) {
                contractBgEndColor = jsonObject.optString(KEY_CONTRACT_BG_END_COLOR);
            }

            if (jsonObject.has(KEY_CONTRACT_NAME_COLOR)) {
                contractNameColor = jsonObject.optString(KEY_CONTRACT_NAME_COLOR);
            }

            if (jsonObject.has(KEY_CONTRACT_BTN_COLOR)) {
                contractBtnColor = jsonObject.optString(KEY_CONTRACT_BTN_COLOR);
            }


        } catch (JSONException e) {
            // A parse failure is logged, and the object keeps its field initialisers:
            // contractGiftType 1, an empty drawKey, zeros and null colours.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
