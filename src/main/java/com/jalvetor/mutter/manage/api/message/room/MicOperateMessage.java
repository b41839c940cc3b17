/*
 * Describes an operation by one user on another user's microphone slot, parsed after the
 * superclass constructor has read the same JSON. The wire keys are short: "index", "state" and
 * "type" fill micIndex, micState and operateType. Any missing key leaves its field at 0, and
 * malformed text only logs.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MicOperateMessage extends UserInfoParser {
    public int userId;
    public int toUserId;
    public int micIndex;
    public int micState;
    public int operateType;

    public MicOperateMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("index")) {
                micIndex = jsonObject.optInt("index");
            }
            if (jsonObject.has("state")) {
                micState = jsonObject.optInt("state");
            }
            if (jsonObject.has("type")) {
                operateType = jsonObject.optInt("type");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
