/*
 * Parses JSON text and keeps only its title, which stays null when the key is absent or the text
 * cannot be parsed.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleMessage {

    private static final String KEY_TITLE = "title";

    public String title;


    public TitleMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_TITLE)) {
                title = jsonObject.optString(KEY_TITLE);
            }

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
