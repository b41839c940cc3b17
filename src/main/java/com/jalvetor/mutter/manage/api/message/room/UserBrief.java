/*
 * Copies userId, headPic, nickName and totalGoodsNum from a JSON text into public fields, with no
 * superclass involved.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBrief {
    public String headPic;
    public String nickName;
    public int totalGoodsNum;
    public int userId;

    public UserBrief(String jsonStr) {
        // Keys are read one by one, and an absent key keeps 0 or null. Text that is not a JSON
        // object is logged and leaves every field unset.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("userId")) {
                this.userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("headPic")) {
                this.headPic = jsonObject.optString("headPic");
            }
            if (jsonObject.has("nickName")) {
                this.nickName = jsonObject.optString("nickName");
            }
            if (jsonObject.has("totalGoodsNum")) {
                this.totalGoodsNum = jsonObject.optInt("totalGoodsNum");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
