/*
 * Fills the intimacy room notice fields (user, room, join flag, score, and tag name and colour)
 * from a flat JSON body, reading each only when its key is present. A null or empty body skips
 * parsing entirely, leaving ints at 0, strings null and joinRoom false.
 */
package com.jalvetor.mutter.manage.api.message.system;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IntimacyRoomMessage {

    /**
     * userId :
     * avatar :
     * userName :
     * roomId :
     * roomName :
     * intimacyScore :
     */

    public int userId;
    public String avatar;
    public String userName;
    public int roomId;
    public String roomName;
    public boolean joinRoom;
    public int intimacyScore;
    public String tagName;
    public String tagColor;

    public IntimacyRoomMessage(String msgBody) {
        try {
            // Because of this guard, an empty body never reaches the JSONObject constructor. A
            // non-empty but malformed body still throws, and its stack trace is printed.
            if (!TextUtils.isEmpty(msgBody)) {
                JSONObject jsonObject = new JSONObject(msgBody);

                if (jsonObject.has("userId")) {
                    userId = jsonObject.optInt("userId");
                }
                if (jsonObject.has("avatar")) {
                    avatar = jsonObject.optString("avatar");
                }
                if (jsonObject.has("userName")) {
                    userName = jsonObject.optString("userName");
                }
                if (jsonObject.has("roomId")) {
                    roomId = jsonObject.optInt("roomId");
                }
                if (jsonObject.has("roomName")) {
                    roomName = jsonObject.optString("roomName");
                }
                if (jsonObject.has("joinRoom")) {
                    // optBoolean accepts true or the string true in any letter case; any other
                    // value reads as false.
                    joinRoom = jsonObject.optBoolean("joinRoom");
                }
                if (jsonObject.has("intimacyScore")) {
                    // Numeric strings and doubles are converted, so a score of 12.9 is truncated
                    // to 12.
                    intimacyScore = jsonObject.optInt("intimacyScore");
                }
                if (jsonObject.has("tagName")) {
                    tagName = jsonObject.optString("tagName");
                }
                if (jsonObject.has("tagColor")) {
                    tagColor = jsonObject.optString("tagColor");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
