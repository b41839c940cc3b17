/*
 * Records one user performing an operation on another, with its type and a time read as a long
 * from the "time" key. getToUserInfo then searches the userInfos list inherited from
 * ContactUserInfoListParser for the entry whose uid equals toUserId.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.ContactUserInfoListParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateMessage extends ContactUserInfoListParser {

    public int userId;
    public int toUserId;
    public int operateType;
    public long operateTime;

    public OperateMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("operateType")) {
                operateType = jsonObject.optInt("operateType");
            }
            if (jsonObject.has("time")) {
                operateTime = jsonObject.optLong("time");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Returns the first matching entry, or null when the target's info is absent. toUserId is 0
     * when the payload had no "toUserId".
     */
    public UserInfo getToUserInfo() {
        for (UserInfo userInfo : userInfos) {
            if (userInfo.getUid() == toUserId) {
                return userInfo;
            }
        }
        return null;
    }
}
