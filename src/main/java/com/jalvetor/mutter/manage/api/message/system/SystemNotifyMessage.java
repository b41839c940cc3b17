package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend's state changed (system command 50003).
 */
public class SystemNotifyMessage extends UserInfoParser {
    public int userId;
    public int type;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public SystemNotifyMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
