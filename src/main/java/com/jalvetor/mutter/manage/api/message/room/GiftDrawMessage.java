/*
 * Decodes a lottery-style gift sent to a single recipient, copying the sender, recipient, goods,
 * draw key and return records from JSON. The lookup methods search either toUserReturns or the
 * userInfos list inherited from ContactUserInfoListParser for the entry matching a stored or given
 * id. They return null when nothing matches. Unlike the batch and send messages, sendTimes here
 * has no initializer and stays 0 when the key is absent.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.ContactUserInfoListParser;
import com.jalvetor.mutter.manage.api.bean.GiftReturnBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖礼物
 */
public class GiftDrawMessage extends ContactUserInfoListParser {
    public int userId;
    public int toUserId;
    public int goodsId;
    public int goodsNum;
    public int goodsType;
    public int sendTimes;
    public long sendTimesId;
    /**
     * Stays null when the payload has no "drawKey".
     */
    public String drawKey;
    public int filterSelf;
    public List<GiftReturnBean> toUserReturns;

    public GiftDrawMessage() {

    }

    public GiftDrawMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("sendTimes")) {
                sendTimes = jsonObject.optInt("sendTimes");
            }
            if (jsonObject.has("sendTimesId")) {
                sendTimesId = jsonObject.optLong("sendTimesId");
            }
            if (jsonObject.has("drawKey")) {
                drawKey = jsonObject.optString("drawKey");
            }
            if (jsonObject.has("filterSelf")) {
                filterSelf = jsonObject.optInt("filterSelf");
            }

            if (jsonObject.has("toUserReturn")) {
                JSONArray jsonGiftReturns = jsonObject.optJSONArray("toUserReturn");
                if (jsonGiftReturns != null) {
                    toUserReturns = JsonUtils.fromJsonArray(jsonGiftReturns.toString(), GiftReturnBean.class);
                }
            }
            if (jsonObject.has("goodsType")) {
                goodsType = jsonObject.optInt("goodsType");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * The parameter hides the userId field, so the search compares return records with the
     * argument, not with the sender. The first record with that toUserId wins, and null comes back
     * when the list is null or holds no match.
     */
    public GiftReturnBean getReturnForUser(int userId) {
        if (toUserReturns != null) {
            for (GiftReturnBean returnBean : toUserReturns) {
                if (returnBean.getToUserId() == userId) {
                    return returnBean;
                }
            }
        }
        return null;
    }

    /**
     * Linear search of the inherited userInfos for the uid equal to toUserId. It yields null if
     * the recipient's info was not in the payload.
     */
    public UserInfo getToUserInfo() {
        for (UserInfo userInfo : userInfos) {
            if (userInfo.getUid() == toUserId) {
                return userInfo;
            }
        }
        return null;
    }

    public UserInfo getSenderInfo() {
        for (UserInfo userInfo : userInfos) {
            if (userInfo.getUid() == userId) {
                return userInfo;
            }
        }
        return null;
    }
}
