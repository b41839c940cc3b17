/*
 * Reads a room id, room type and action id from a JSON body. enabled starts false and the
 * constructor never changes it, so any other value must be set after construction.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomActionMessage {

    /**
     * roomId :
     * roomType :
     * actionId :
     */

    public int roomId;
    public int roomType;
    public String actionId;
    public boolean enabled = false;

    public RoomActionMessage(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("roomType")) {
                roomType = jsonObject.optInt("roomType");
            }
            if (jsonObject.has("actionId")) {
                // actionId is stored as text, so a numeric id arrives in its string form.
                actionId = jsonObject.optString("actionId");
            }

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
