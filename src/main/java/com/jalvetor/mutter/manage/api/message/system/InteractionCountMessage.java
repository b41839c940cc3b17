/*
 * Flattens one JSON text into a message type, an unread total, the message text, a short form of
 * the message, a send time and a set of per-kind counts. Each key is copied only when present, so
 * absent keys keep 0 or null. The opt reads do not throw, so a JSONException can only come from
 * parsing the whole text, and then every field keeps its default.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionCountMessage {
    public int atCount;
    public int clanCount;
    public int commentCount;
    public int danMuCount;
    public String message;
    public String messageSimple;
    /**
     * Read with optLong, like unReadCount, so values beyond the int range are kept whole. The
     * other counts are read as int.
     */
    public long messageSendTime;
    public int likeCount;
    public int messageType;
    public int sendGiftCount;
    public long unReadCount;
    public int userFollowCount;

    public InteractionCountMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("messageType")) {
                this.messageType = jsonObject.optInt("messageType");
            }
            if (jsonObject.has("unReadCount")) {
                this.unReadCount = jsonObject.optLong("unReadCount");
            }
            if (jsonObject.has("message")) {
                this.message = jsonObject.optString("message");
            }
            // optInt turns a non-numeric value into 0 and truncates a fraction, so 3.7 becomes 3.
            if (jsonObject.has("commentCount")) {
                this.commentCount = jsonObject.optInt("commentCount");
            }
            if (jsonObject.has("danMuCount")) {
                this.danMuCount = jsonObject.optInt("danMuCount");
            }
            if (jsonObject.has("likeCount")) {
                this.likeCount = jsonObject.optInt("likeCount");
            }
            if (jsonObject.has("atCount")) {
                this.atCount = jsonObject.optInt("atCount");
            }
            if (jsonObject.has("sendGiftCount")) {
                this.sendGiftCount = jsonObject.optInt("sendGiftCount");
            }
            if (jsonObject.has("userFollowCount")) {
                this.userFollowCount = jsonObject.optInt("userFollowCount");
            }
            if (jsonObject.has("clanCount")) {
                this.clanCount = jsonObject.optInt("clanCount");
            }
            if (jsonObject.has("messageSimple")) {
                this.messageSimple = jsonObject.optString("messageSimple");
            }
            if (jsonObject.has("messageSendTime")) {
                this.messageSendTime = jsonObject.optLong("messageSendTime");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
