/*
 * Carries only a Room, stored as a JSON string under the room key. toJsonString serializes it with
 * JsonUtils onto the base chat message's object, and the String constructor parses it back.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomMessage2 {
    private static final String KEY_ROOM = "room";
    public Room room;

    public RoomMessage2() {

    }

    /**
     * Returns an empty string if the put throws JSONException.
     */
    public String toJsonString(BaseChatMessage baseMessage) {
        JSONObject jsonObject = baseMessage.toJsonObject();
        try {
            jsonObject.put(KEY_ROOM, JsonUtils.toJson(room));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    public RoomMessage2(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_ROOM)) {
                String roomStr = jsonObject.optString(KEY_ROOM);
                // Without a room key, room stays null. Unparseable content is logged and also
                // leaves room null.
                room = JsonUtils.fromJson(roomStr, Room.class);
            }


        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
