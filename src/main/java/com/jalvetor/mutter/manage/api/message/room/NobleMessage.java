/*
 * Copies a noble-rank notice between a user and a target user from a JSON string into public
 * fields: the rank's type, name and icon, and an expiry timestamp. Each key is read only when
 * present, so missing strings stay null and numbers stay 0. The opt getters do not throw, so only
 * malformed JSON reaches the catch, which prints the stack trace and leaves every field unset.
 */
package com.jalvetor.mutter.manage.api.message.room;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵族send消息
 */
public class NobleMessage {
    public int roomId;
    public int nobleType;
    public String nobleName;
    public String nobleIcon;
    public int userId;
    public String userName;
    public int toUserId;
    public String toUserName;
    /**
     * Read with optLong, so values beyond the int range are kept.
     */
    public long expireTimeStamp;

    public NobleMessage(String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("nobleType")) {
                nobleType = jsonObject.optInt("nobleType");
            }
            if (jsonObject.has("nobleName")) {
                nobleName = jsonObject.optString("nobleName");
            }
            if (jsonObject.has("nobleIcon")) {
                nobleIcon = jsonObject.optString("nobleIcon");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("toUserName")) {
                toUserName = jsonObject.optString("toUserName");
            }
            if (jsonObject.has("expireTimeStamp")) {
                expireTimeStamp = jsonObject.optLong("expireTimeStamp");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
