/*
 * Reads four integer ids and counts from a JSON text and looks up one entry of the inherited
 * userInfos list by the parsed userId. The superclass constructor gets the same text first.
 * findUserInfo only reads fields, so it can run any time after construction.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.ContactUserInfoListParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsMessage extends ContactUserInfoListParser {
    public int addGoodsNum;
    public int toUserId;
    public int totalGoodsNum;
    public int userId;

    public GoodsMessage(String jsonStr) {
        super(jsonStr);
        // Each key is read only if it is present, so an absent key keeps 0. Text that is not a
        // JSON object leaves all four fields at 0 and is logged.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("userId")) {
                this.userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                this.toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("addGoodsNum")) {
                this.addGoodsNum = jsonObject.optInt("addGoodsNum");
            }
            if (jsonObject.has("totalGoodsNum")) {
                this.totalGoodsNum = jsonObject.optInt("totalGoodsNum");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Returns the first userInfos entry whose uid equals userId, or null if none does. For
     * example, userId 42 over uids 7 and 42 returns the second entry. If userId was absent, the
     * search looks for uid 0.
     */
    public UserInfo findUserInfo() {
        for (UserInfo userInfo : userInfos) {
            if (userInfo.getUid() == userId) {
                return userInfo;
            }
        }
        return null;
    }
}
