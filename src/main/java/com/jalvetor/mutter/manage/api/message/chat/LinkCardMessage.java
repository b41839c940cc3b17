/*
 * Parses a link card from JSON text: cover, title, route, description and jump texts, and a flag
 * for showing a video image. It only reads; nothing here writes the card back to JSON.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkCardMessage {

    private static final String KEY_COVER = "cover";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ROUTE = "route";
    private static final String KEY_DESCTEXT = "descText";
    private static final String KEY_JUMPTEXT = "jumpText";
    private static final String KEY_VIDEO_IMG_SHOW = "videoImgShow";


    public String cover;
    public String title;
    public String route;
    public String descText;
    public String jumpText;
    public boolean videoImgShow;


    /**
     * Missing keys leave the strings null and videoImgShow false. Bad JSON is logged and leaves
     * every field at those defaults.
     */
    public LinkCardMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_COVER)) {
                cover = jsonObject.optString(KEY_COVER);
            }

            if (jsonObject.has(KEY_TITLE)) {
                title = jsonObject.optString(KEY_TITLE);
            }

            if (jsonObject.has(KEY_ROUTE)) {
                route = jsonObject.optString(KEY_ROUTE);
            }

            if (jsonObject.has(KEY_DESCTEXT)) {
                descText = jsonObject.optString(KEY_DESCTEXT);
            }

            if (jsonObject.has(KEY_JUMPTEXT)) {
                jumpText = jsonObject.optString(KEY_JUMPTEXT);
            }

            if (jsonObject.has(KEY_VIDEO_IMG_SHOW)) {
                // optBoolean gives true for a JSON true or for the string "true" in any case, and
                // false for any other value.
                videoImgShow = jsonObject.optBoolean(KEY_VIDEO_IMG_SHOW);
            }

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
