package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomSettingApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens or closes the public message screen of a room (RoomMessagePresenter). It is a room
 * attribute: key "63", which RoomMessageManager reads back from RoomTagMessage as the closed flag,
 * saved with "voice_admin_update" for the current room.
 */
public class MessageSwitchModelImpl implements RoomSettingApi {

    private static final String ATTR_CLOSE_MESSAGE = "63";

    @Override
    public void updateSetting(int roomId, int roomType, boolean close, ApiObserver listener) {
        JSONObject attributes = new JSONObject();
        try {
            attributes.put(ATTR_CLOSE_MESSAGE, String.valueOf(close));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomApiRequests.updateVoiceAdmin(null, UserInfo.BuildSelf(), attributes, listener);
    }
}
