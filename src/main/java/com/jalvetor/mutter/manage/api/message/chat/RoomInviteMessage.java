/*
 * JSON payload for a room invitation with the room, a user id and name, and a type string. The
 * room is serialized to JSON text with JsonUtils.toJson and stored as a string under the room key.
 * The String constructor reverses this with JsonUtils.fromJson.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomInviteMessage {

    private static final String KEY_ROOM = "room";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_TYPE = "type";

    public Room room;
    public int userId;
    public String userName;
    /**
     * type is a string here, so it is read with optString, not as a number.
     */
    public String type;

    public RoomInviteMessage() {

    }

    /**
     * Adds the four fields to baseMessage.toJsonObject() and returns the text, or an empty string
     * on JSONException.
     */
    public String toJsonString(BaseChatMessage baseMessage) {
        JSONObject jsonObject = baseMessage.toJsonObject();
        try {
            jsonObject.put(KEY_USER_ID, userId);
            jsonObject.put(KEY_USER_NAME, userName);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_ROOM, JsonUtils.toJson(room));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    public RoomInviteMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_ROOM)) {
                // A missing room key leaves room null. optString also hands a nested JSON object
                // to fromJson as its text.
                String roomStr = jsonObject.optString(KEY_ROOM);
                room = JsonUtils.fromJson(roomStr, Room.class);
            }

            if (jsonObject.has(KEY_USER_ID)) {
                userId = jsonObject.optInt(KEY_USER_ID);
            }

            if (jsonObject.has(KEY_USER_NAME)) {
                userName = jsonObject.optString(KEY_USER_NAME);
            }

            if (jsonObject.has(KEY_TYPE)) {
                type = jsonObject.optString(KEY_TYPE);
            }

        } catch (JSONException e) {
            // Malformed content is logged; userId stays 0 and the other fields stay null.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
