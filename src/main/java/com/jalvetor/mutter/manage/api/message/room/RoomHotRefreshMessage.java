package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the room info bar to reload the room's hot value.
 */
public class RoomHotRefreshMessage extends UserInfoParser {
    public int roomId;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public RoomHotRefreshMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
