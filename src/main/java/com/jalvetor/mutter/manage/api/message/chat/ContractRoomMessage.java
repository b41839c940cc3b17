/*
 * JSON payload that links a contract to a room, with the room, a user id and name, and the
 * contract name. The Room object travels as a JSON string under the room key. It is written with
 * JsonUtils.toJson and read back with JsonUtils.fromJson.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractRoomMessage {

    private static final String KEY_ROOM = "room";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_CONTRACT_NAME = "contractName";

    public Room room;
    public int userId;
    public String userName;
    public String contractName; //约定名称

    public ContractRoomMessage() {

    }

    /**
     * Puts the room as serialized text, not as a nested object, on top of
     * baseMessage.toJsonObject(). Returns an empty string on JSONException.
     */
    public String toJsonString(BaseChatMessage baseMessage) {
        JSONObject jsonObject = baseMessage.toJsonObject();
        try {
            jsonObject.put(KEY_USER_ID, userId);
            jsonObject.put(KEY_USER_NAME, userName);
            jsonObject.put(KEY_CONTRACT_NAME, contractName);
            jsonObject.put(KEY_ROOM, JsonUtils.toJson(room));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    public ContractRoomMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_USER_ID)) {
                userId = jsonObject.optInt(KEY_USER_ID);
            }

            if (jsonObject.has(KEY_USER_NAME)) {
                userName = jsonObject.optString(KEY_USER_NAME);
            }

            if (jsonObject.has(KEY_CONTRACT_NAME)) {
                contractName = jsonObject.optString(KEY_CONTRACT_NAME);
            }

            if (jsonObject.has(KEY_ROOM)) {
                // optString also turns a nested JSON object into its text, so fromJson gets JSON
                // text whether room arrived as a string or as an object. Without a room key, room
                // stays null.
                String roomStr = jsonObject.optString(KEY_ROOM);
                room = JsonUtils.fromJson(roomStr, Room.class);
            }


        } catch (JSONException e) {
            // Malformed content is logged; fields not yet set stay null or 0.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
