package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system event (system command 50004).
 */
public class SystemEventMessage extends UserInfoParser {
    public int type;
    public String content;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public SystemEventMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
