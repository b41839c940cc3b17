/*
 * Reads a microphone-slot countdown from a JSON string. The superclass constructor receives the
 * same string first, then this constructor parses it again to fill micIndex from "index" and
 * countDownTime as a long.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CountDownMessage extends UserInfoParser {

    public int micIndex;
    public long countDownTime;

    public CountDownMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("index")) {
                micIndex = jsonObject.optInt("index");
            }
            if (jsonObject.has("countDownTime")) {
                countDownTime = jsonObject.optLong("countDownTime");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
