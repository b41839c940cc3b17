/*
 * JSON payload for a picture link with a title, image URL, link URL, message type, item type and
 * an image filter flag. toJsonString writes all six fields onto the base chat message's JSON
 * object. The String constructor reads the same six keys, so a value written by one side is read
 * back by the other.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureLinkMessage {
    private static final String KEY_TITLE = "title";
    private static final String KEY_PICURL = "picUrl"; //链接图片
    private static final String KEY_LINKURL = "linkUrl";          //链接url
    private static final String KEY_MESSAGE_TYPE = "messageType";           //消息类型
    private static final String KEY_MESSAGE_ITEM_TYPE  = "messageItemType";
    private static final String KEY_FILTER_IMG = "filterImg";

    public String title;
    public String picUrl; //链接图片
    public String linkUrl;        //链接url
    public int messageType;         //消息类型
    public int messageItemType;
    public boolean filterImg;

    public PictureLinkMessage() {

    }

    /**
     * Merges the six fields into baseMessage.toJsonObject(), replacing any key of the same name.
     * Null strings are left out of the output, and a JSONException yields an empty string.
     */
    public String toJsonString(BaseChatMessage baseMessage) {
        JSONObject jsonObject = baseMessage.toJsonObject();
        try {
            jsonObject.put(KEY_TITLE, title);
            jsonObject.put(KEY_PICURL, picUrl);
            jsonObject.put(KEY_LINKURL, linkUrl);
            jsonObject.put(KEY_MESSAGE_TYPE, messageType);
            jsonObject.put(KEY_MESSAGE_ITEM_TYPE, messageItemType);
            // Written as a JSON boolean, which optBoolean in the String constructor reads back
            // directly.
            jsonObject.put(KEY_FILTER_IMG, filterImg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Missing keys keep null strings, zero type codes and a false flag. A parse failure is logged,
     * with the fields left at those defaults.
     */
    public PictureLinkMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_TITLE)) {
                title = jsonObject.optString(KEY_TITLE);
            }

            if (jsonObject.has(KEY_PICURL)) {
                picUrl = jsonObject.optString(KEY_PICURL);
            }

            if (jsonObject.has(KEY_LINKURL)) {
                linkUrl = jsonObject.optString(KEY_LINKURL);
            }

            if (jsonObject.has(KEY_MESSAGE_TYPE)) {
                messageType = jsonObject.optInt(KEY_MESSAGE_TYPE);
            }

            if (jsonObject.has(KEY_MESSAGE_ITEM_TYPE)) {
                messageItemType = jsonObject.optInt(KEY_MESSAGE_ITEM_TYPE);
            }


            if (jsonObject.has(KEY_FILTER_IMG)) {
                filterImg = jsonObject.optBoolean(KEY_FILTER_IMG);
            }

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
