/*
 * Copies the message and contact strings from a JSON text. An absent key leaves its field null.
 * Text that is not a JSON object is logged and leaves both fields null.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactMessage {
    public String contact;
    public String message;

    public ContactMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("message")) {
                this.message = jsonObject.optString("message");
            }
            if (jsonObject.has("contact")) {
                this.contact = jsonObject.optString("contact");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
