/*
 * Parses which user triggered a room change and an integer roomChangeFlag from JSON, after the
 * superclass constructor has taken the same string. Missing keys or malformed text leave both at
 * 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomChangeMessage extends UserInfoParser {
    public int userId;
    public int roomChangeFlag;

    public RoomChangeMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("roomChangeFlag")) {
                roomChangeFlag = jsonObject.optInt("roomChangeFlag");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
