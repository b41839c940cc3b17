/*
 * Loads a room's list of RoomStartInfo entries by passing rid and the string id straight to
 * RoomApiRequests.getVoicePlayList, with results arriving through the observer.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.contract.RoomStartApi;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

public class RoomStartModel implements RoomStartApi {

    @Override
    public void loadRoomStart(int rid, String id, ApiObserver<List<RoomStartInfo>> observer) {
        RoomApiRequests.getVoicePlayList(rid, id, observer);
    }
}
