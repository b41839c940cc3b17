package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A seat's microphone closed by the server (room command 50004); the sender's user comes from
 * the parent. isRoomMsg is set by the dispatcher when it came through the room channel.
 */
public class CloseMicMessage extends UserInfoParser {
    public int userId;
    public int micIndex;
    public boolean isRoomMsg;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public CloseMicMessage(String dataStr) {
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
