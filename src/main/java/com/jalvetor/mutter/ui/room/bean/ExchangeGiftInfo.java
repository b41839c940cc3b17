/*
 * Parses one gift exchange message from a JSON string into public fields, and then looks up the
 * sender and receiver in the user list held by the superclass. The superclass constructor gets the
 * same string first. Only keys that are present are read, so an absent key leaves the field at
 * null or 0. For example, {"goodsId":5,"toUserId":12} sets goodsId to 5 and toUserId to 12, while
 * goodsName stays null and roomId stays 0.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.im.parse.UserInfoListParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeGiftInfo extends UserInfoListParser {
    private static final String KEY_EXCHANGE_ID = "exchangeId";
    private static final String KEY_EXPIRE_TIME_STAMP = "expireTimeStamp";
    private static final String KEY_GOODS_GRADE = "goodsGrade";
    private static final String KEY_GOODS_ICON = "goodsIcon";
    private static final String KEY_GOODS_ID = "goodsId";
    private static final String KEY_GOODS_NAME = "goodsName";
    private static final String KEY_GOODS_NUM = "goodsNum";
    private static final String KEY_GOODS_WORTH = "goodsWorth";
    private static final String KTY_CONSUME_TYPE = "consumeType";
    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_ROOM_TYPE = "roomType";
    private static final String KEY_TO_USER_ID = "toUserId";
    private static final String KEY_TO_USER_NAME = "toUserName";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";

    /**
     * The JSON is never read into this flag, so it starts false for every parsed message and only
     * changes if the caller sets it.
     */
    public boolean isExchanged = false;  // 本地状态

    public String exchangeId;
    public long expireTimeStamp;
    public int goodsGrade;
    public String goodsIcon;
    public int goodsId;
    public String goodsName;
    public int goodsNum;
    public int goodsWorth;
    public int consumeType;
    public int roomId;
    public int roomType;
    public int toUserId;
    public String toUserName;
    public int userId;
    public String userName;
    /**
     * The constructor reads no key into this field or into exchangeUserName, so both stay 0 and
     * null unless set from outside.
     */
    public int exchangeUserId;
    public String exchangeUserName;

    public ExchangeGiftInfo(String value) {
        super(value);
        try {
            // Only this constructor call can throw JSONException here, because has() and the opt
            // getters do not throw.
            JSONObject jsonObject = new JSONObject(value);
            // Each has() check keeps the field's default when the key is missing.
            if (jsonObject.has(KEY_EXCHANGE_ID)) {
                this.exchangeId = jsonObject.optString(KEY_EXCHANGE_ID);
            }
            if (jsonObject.has(KEY_EXPIRE_TIME_STAMP)) {
                this.expireTimeStamp = jsonObject.optLong(KEY_EXPIRE_TIME_STAMP);
            }
            if(jsonObject.has(KEY_GOODS_GRADE)) {
                this.goodsGrade = jsonObject.optInt(KEY_GOODS_GRADE);
            }
            if(jsonObject.has(KEY_GOODS_ICON)) {
                this.goodsIcon = jsonObject.optString(KEY_GOODS_ICON);
            }
            if(jsonObject.has(KEY_GOODS_ID)) {
                this.goodsId = jsonObject.optInt(KEY_GOODS_ID);
            }
            if(jsonObject.has(KEY_GOODS_NAME)) {
                this.goodsName = jsonObject.optString(KEY_GOODS_NAME);
            }
            if(jsonObject.has(KEY_GOODS_NUM)) {
                this.goodsNum = jsonObject.optInt(KEY_GOODS_NUM);
            }
            if(jsonObject.has(KEY_GOODS_WORTH)) {
                this.goodsWorth = jsonObject.optInt(KEY_GOODS_WORTH);
            }
            if(jsonObject.has(KTY_CONSUME_TYPE)) {
                this.consumeType = jsonObject.optInt(KTY_CONSUME_TYPE);
            }
            if(jsonObject.has(KEY_ROOM_ID)) {
                this.roomId = jsonObject.optInt(KEY_ROOM_ID);
            }
            if(jsonObject.has(KEY_ROOM_TYPE)) {
                this.roomType = jsonObject.optInt(KEY_ROOM_TYPE);
            }
            if(jsonObject.has(KEY_TO_USER_ID)) {
                this.toUserId = jsonObject.optInt(KEY_TO_USER_ID);
            }
            if(jsonObject.has(KEY_TO_USER_NAME)) {
                this.toUserName = jsonObject.optString(KEY_TO_USER_NAME);
            }
            if(jsonObject.has(KEY_USER_ID)) {
                this.userId = jsonObject.optInt(KEY_USER_ID);
            }
            if(jsonObject.has(KEY_USER_NAME)) {
                this.userName = jsonObject.optString(KEY_USER_NAME);
            }

        } catch (JSONException e) {
            // When parsing fails, the exception is logged and the object is still built, with
            // every field below at its default.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Walks the inherited userInfos in order and returns the first entry whose uid equals
     * toUserId, or null when no entry matches.
     */
    public UserInfo getReceiver() {
        for(UserInfo userInfo: userInfos) {
            if(userInfo.getUid() == toUserId) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Matches against userId in the same way as getReceiver, so the sender and the receiver can be
     * the same entry when the two ids are equal.
     */
    public UserInfo getSender() {
        for(UserInfo userInfo: userInfos) {
            if(userInfo.getUid() == userId) {
                return userInfo;
            }
        }
        return null;
    }
}
