/*
 * Decodes a gift event whose recipients arrive as a "users" object that maps user-id keys to gift
 * counts; these are stored in userGiftCounts beside the goods, revenue and return fields.
 * getNumForUser and getGiftUserInfos read that map. getGiftUserInfos and getSenderInfo match ids
 * against the userInfos list inherited from ContactUserInfoListParser.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.ContactUserInfoListParser;
import com.jalvetor.mutter.manage.api.bean.GiftReturnBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftSendMessage extends ContactUserInfoListParser {
    public int userId;
    public int goodsId;
    public int goodsNum;
    public int goodsTotalNum;
    public int goodsType;
    public int sendTimes = 1;
    public long sendTimesId;
    public int goodsRevenueNum;
    public int goodsRevenueTotalNum;
    public boolean allUsers;
    /**
     * Field initializers, including sendTimes = 1 above, run after super(dataStr) returns and
     * before the parsing body, so this map exists when "users" is read.
     */
    public Map<Integer, Integer> userGiftCounts = new HashMap<>();
    public List<GiftReturnBean> toUserReturns;

    public GiftSendMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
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
            // For example {"users":{"12":3,"15":1}} fills the map with 12 mapped to 3 and 15
            // mapped to 1. Keys must be decimal integers, because Integer.valueOf throws
            // NumberFormatException, which is not a JSONException and so leaves the constructor. A
            // count that getInt cannot convert throws JSONException, which stops parsing and
            // leaves the fields after "users" at their defaults.
            if (jsonObject.has("users")) {
                JSONObject usersObj = jsonObject.optJSONObject("users");
                // names() is null for an empty object
                if (usersObj != null && usersObj.names() != null) {
                    for (int i = 0; i < usersObj.names().length(); i++) {
                        String key = usersObj.names().getString(i);
                        int value = usersObj.getInt(key);
                        userGiftCounts.put(Integer.valueOf(key), value);
                    }
                }
            }
            if (jsonObject.has("all")) {
                allUsers = jsonObject.optBoolean("all");
            }
            if (jsonObject.has("goodsRevenueNum")) {
                goodsRevenueNum = jsonObject.optInt("goodsRevenueNum");
            }
            if (jsonObject.has("goodsRevenueTotalNum")) {
                goodsRevenueTotalNum = jsonObject.optInt("goodsRevenueTotalNum");
            }
            if (jsonObject.has("goodsTotalNum")) {
                goodsTotalNum = jsonObject.optInt("goodsTotalNum");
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
     * Returns the stored count, or 0 for a user absent from the map. With the example above,
     * getNumForUser(15) is 1 and getNumForUser(20) is 0.
     */
    public int getNumForUser(int userId) {
        if (userGiftCounts.containsKey(userId)) {
            return userGiftCounts.get(userId);
        }
        return 0;
    }

    /**
     * Follows the HashMap key set, so the returned list is not in the order of the JSON keys. Ids
     * with no matching inherited UserInfo are left out.
     */
    public List<UserInfo> getGiftUserInfos() {
        List<UserInfo> userInfoList = new ArrayList<>();
        Set<Integer> ids = userGiftCounts.keySet();
        for (int uid : ids) {
            for (UserInfo userInfo : userInfos) {
                if (userInfo.getUid() == uid) {
                    userInfoList.add(userInfo);
                    break;
                }
            }
        }
        return userInfoList;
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
