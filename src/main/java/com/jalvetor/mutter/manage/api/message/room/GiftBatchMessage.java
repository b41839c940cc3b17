/*
 * Decodes a gift sent to several recipients at once. The constructor copies gift, count and
 * revenue fields from JSON. The lookup methods match the parsed ids against the userInfos list
 * inherited from ContactUserInfoListParser, while the two totals sum the per-recipient return
 * records. The no-argument constructor leaves toUserIds and toUserReturns null, so the lookups
 * that rely on them need the parsing constructor or fields set by hand.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.ContactUserInfoListParser;
import com.jalvetor.mutter.manage.api.bean.GiftReturnBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftBatchMessage extends ContactUserInfoListParser {
    public int userId;
    public int[] toUserIds;
    public int goodsId;
    public int goodsNum;
    public int goodsType;
    /**
     * Defaults to 1 when the payload has no "sendTimes". This initializer runs after
     * super(dataStr) returns and before the parsing below.
     */
    public int sendTimes = 1;
    public long sendTimesId;
    public int goodsRevenueNum;
    public int goodsRevenueTotalNum;
    public int goodsTotalNum;
    public int filterSelf;
    public boolean allUsers;
    public List<GiftReturnBean> toUserReturns;

    public GiftBatchMessage() {

    }

    public GiftBatchMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            // Tested with optJSONArray rather than has, so a "toUserIds" value that is not an
            // array is ignored and the field stays null. Entries that are not numbers become 0.
            if (jsonObject.optJSONArray("toUserIds") != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("toUserIds");
                toUserIds = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    toUserIds[i] = jsonArray.optInt(i);
                }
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
            // The wire key is "all", not "allUsers".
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
            if (jsonObject.has("filterSelf")) {
                filterSelf = jsonObject.optInt("filterSelf");
            }

            if (jsonObject.has("toUserReturn")) {
                JSONArray jsonGiftReturns = jsonObject.optJSONArray("toUserReturn");
                if (jsonGiftReturns != null) {
                    // The array is serialized back to text and handed to JsonUtils to build the
                    // GiftReturnBean list.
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
     * Walks toUserIds in order and adds the first inherited UserInfo whose uid matches each id.
     * Ids with no match are skipped and repeated ids repeat the entry: toUserIds [7, 9, 7] with
     * only uid 7 known gives [user7, user7]. toUserIds must be non-null.
     */
    public List<UserInfo> getToUserInfos() {
        List<UserInfo> userInfoList = new ArrayList<>();
        for (int toUserId : toUserIds) {
            for (UserInfo userInfo : userInfos) {
                if (userInfo.getUid() == toUserId) {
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

    /**
     * Adds up getCharmValue over toUserReturns, so returns of 10 and 25 give 35. It returns 0 when
     * the list is null or empty, and the sum is plain int arithmetic.
     */
    public int getTotalCharmValue() {
        int charm = 0;
        if (toUserReturns != null) {
            for (GiftReturnBean giftReturnBean : toUserReturns) {
                charm += giftReturnBean.getCharmValue();
            }
        }
        return charm;
    }

    public int getTotalReturnCoin() {
        int coin = 0;
        if (toUserReturns != null) {
            for (GiftReturnBean giftReturnBean : toUserReturns) {
                coin += giftReturnBean.getReturnCoin();
            }
        }
        return coin;
    }
}
