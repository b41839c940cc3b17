/*
 * Wraps one optional "message_extern" string from a JSON payload. If the key is missing or the
 * text is not a JSON object, messageExtern stays null and the failure is only logged.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternMessage {
    public String messageExtern;

    public ExternMessage(String contentStr) {
        try {
            JSONObject jsonObject = new JSONObject(contentStr);
            if (jsonObject.has("message_extern")) {
                messageExtern = jsonObject.optString("message_extern");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
