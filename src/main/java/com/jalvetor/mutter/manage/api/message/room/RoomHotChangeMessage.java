package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room's hot value changed; the room info bar reloads it.
 */
public class RoomHotChangeMessage extends UserInfoParser {
    public int roomId;
    public long hotValue;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public RoomHotChangeMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("hotValue")) {
                hotValue = jsonObject.optLong("hotValue");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
