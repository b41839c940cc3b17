/*
 * Parses one JSON text into the single field contexts, after the same text has gone to the
 * inherited parser constructor.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 文本消息
public class ContextMessage extends UserInfoParser {
    public String contexts;

    public ContextMessage(String jsonStr) {
        super(jsonStr);
        // If the contexts key is missing, contexts stays null. Text that is not a JSON object is
        // only logged.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("contexts")) {
                this.contexts = jsonObject.optString("contexts");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
