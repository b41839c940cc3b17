package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own user info changed; changeType 1 is the nickname.
 */
public class UserInfoChangeMessage extends UserInfoParser {
    public int userId;
    public int changeType;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public UserInfoChangeMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("changeType")) {
                changeType = jsonObject.optInt("changeType");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
