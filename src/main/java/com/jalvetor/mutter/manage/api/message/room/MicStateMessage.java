/*
 * Carries one user's microphone slot and its state from a JSON string already passed to the
 * superclass. The state comes from "microphoneState" here, whereas MicOperateMessage reads
 * "state". Absent keys leave fields at 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MicStateMessage extends UserInfoParser {

    public int userId;
    public int micIndex;
    public int micState;

    public MicStateMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("index")) {
                micIndex = jsonObject.optInt("index");
            }
            if (jsonObject.has("microphoneState")) {
                micState = jsonObject.optInt("microphoneState");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
