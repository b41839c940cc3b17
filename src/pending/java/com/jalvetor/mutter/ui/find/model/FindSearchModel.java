package com.jalvetor.mutter.ui.find.model;

import com.jalvetor.mutter.base.http.callback.ResponseCallback;
import com.jalvetor.mutter.contract.find.search.SearchModel;
import com.jalvetor.mutter.data.api.request.SearchRequests;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * Forwards each search call unchanged to SearchRequests; results arrive only through the callback.
 */
public class FindSearchModel implements SearchModel {
    @Override // com.jalvetor.mutter.contract.find.search.SearchModel
    public void getUsers(ResponseCallback<List<UserInfo>> callback) {
        SearchRequests.requestUsers(callback);
    }

    @Override // com.jalvetor.mutter.contract.find.search.SearchModel
    public void getAudioRooms(ResponseCallback<List<RoomsInfo.AudioRoomInfo>> callback) {
        SearchRequests.requestAudioRooms(callback);
    }

    @Override // com.jalvetor.mutter.contract.find.search.SearchModel
    public void getRoomInfo(String str, ResponseCallback<RoomsInfo> callback) {
        SearchRequests.requestRoomInfo(str, 0, callback);
    }
}
