package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to go on mic withdrawn (room command 50005).
 */
public class RequestMicDeleteMessage extends UserInfoParser {
    public int userId;
    public int micIndex;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public RequestMicDeleteMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("index")) {
                micIndex = jsonObject.optInt("index");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
