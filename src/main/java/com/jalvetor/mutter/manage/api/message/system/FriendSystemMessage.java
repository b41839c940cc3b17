package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend relation changed: type 3 is an invitation to a deeper friendship from sender, type 4 a
 * new friend (sender or targetUserId, whichever is not the current user). sender is the body's user.
 */
public class FriendSystemMessage extends UserInfoParser {
    public int type;
    public int targetUserId;
    public long timestamp;
    public UserInfo sender;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public FriendSystemMessage(String dataStr) {
        super(dataStr);
        sender = userInfo;
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
            if (jsonObject.has("toUserId")) {
                targetUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("timestamp")) {
                timestamp = jsonObject.optLong("timestamp");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
