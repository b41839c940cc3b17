/*
 * Parses an admin-change room message. The UserInfoParser constructor receives the string first,
 * then the same text is parsed again here for the acting userId, the target toUserId and the admin
 * flag. Each stays 0 or false when its key is absent, and malformed JSON is logged rather than
 * thrown.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminChangeMessage extends UserInfoParser {

    public int userId,toUserId;
    public boolean admin;

    public AdminChangeMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject json = new JSONObject(dataStr);
            if (json.has("userId")) {
                this.userId = json.optInt("userId");
            }
            if (json.has("toUserId")) {
                this.toUserId = json.optInt("toUserId");
            }
            if (json.has("admin")) {
                this.admin = json.optBoolean("admin");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
