/*
 * Parses a notice from JSON text into its text, handling time, type code, image URL, link and an
 * image filter flag; it has no serializer.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessage2 {

    private static final String KEY_CONTEXTS = "contexts";
    private static final String KEY_HANDLE_TIME= "handleTime";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MESSAGE_IMG_URL = "messageImgUrl";
    private static final String KEY_MESSAGE_LINK = "messageLink";
    private static final String KEY_FILTER_IMG = "filterImg";


    public String contexts;
    public long handleTime;
    public int type;
    public String messageImgUrl;
    public String messageLink;
    public boolean filterImg;


    /**
     * Missing keys leave the strings null, the numbers 0 and filterImg false.
     */
    public NoticeMessage2(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_CONTEXTS)) {
                contexts = jsonObject.optString(KEY_CONTEXTS);
            }

            if (jsonObject.has(KEY_HANDLE_TIME)) {
                // optLong keeps the full 64-bit handleTime.
                handleTime = jsonObject.optLong(KEY_HANDLE_TIME);
            }

            if (jsonObject.has(KEY_TYPE)) {
                type = jsonObject.optInt(KEY_TYPE);
            }

            if (jsonObject.has(KEY_MESSAGE_IMG_URL)) {
                messageImgUrl = jsonObject.optString(KEY_MESSAGE_IMG_URL);
            }

            if (jsonObject.has(KEY_MESSAGE_LINK)) {
                messageLink = jsonObject.optString(KEY_MESSAGE_LINK);
            }

            if (jsonObject.has(KEY_FILTER_IMG)) {
                // True for a JSON true or the string "true" in any case; false when the value is
                // anything else.
                filterImg = jsonObject.optBoolean(KEY_FILTER_IMG);
            }

        } catch (JSONException e) {
            // On malformed input only a log line is written, and every field keeps its default of
            // null, 0 or false.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
