/*
 * Holds a room purchase notice parsed from JSON: the room, the buyer's and recipient's names and
 * pictures, the purchase and display kinds, and when the display ends. Keys are copied only when
 * present, so unset strings stay null and numbers stay 0. It extends no user-info parser, and it
 * prints a parse failure rather than logging it.
 */
package com.jalvetor.mutter.manage.api.message.room;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomBuyMessage {
    public int roomId;
    public String roomName;
    public String userName;
    public String toUserName;
    public String userPic;
    public String toUserPic;
    /**
     * Filled from the wire key "type", not "showType".
     */
    public int showType;
    public int buyType;
    /**
     * optLong keeps values beyond the int range.
     */
    public long expireShowTime;

    public RoomBuyMessage(String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("roomName")) {
                roomName = jsonObject.optString("roomName");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("toUserName")) {
                toUserName = jsonObject.optString("toUserName");
            }
            if (jsonObject.has("type")) {
                showType = jsonObject.optInt("type");
            }
            if (jsonObject.has("buyType")) {
                buyType = jsonObject.optInt("buyType");
            }
            if (jsonObject.has("userPic")) {
                userPic = jsonObject.optString("userPic");
            }
            if (jsonObject.has("toUserPic")) {
                toUserPic = jsonObject.optString("toUserPic");
            }
            if (jsonObject.has("expireShowTime")) {
                expireShowTime = jsonObject.optLong("expireShowTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
