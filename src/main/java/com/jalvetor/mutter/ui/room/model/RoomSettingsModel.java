package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.JsonFileCallback;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.json.JSONObject;

import java.io.File;

/**
 * Saves the room settings of the current room with an optional new cover (RoomSettingsPresenter);
 * "voice_admin_update" with the cover as an image part.
 */
public class RoomSettingsModel implements JsonFileCallback {

    @Override
    public void uploadJsonFile(File file, JSONObject json, BaseObserver<Object> observer) {
        RoomApiRequests.updateRoomCover(file, UserInfo.BuildSelf(), json, observer);
    }
}
