/*
 * Fetches user lists, audio room lists and single-room details from the server and hands each
 * result to the caller's ApiObserver. Each list request builds its URL from a host path key,
 * converts the response with BaseBeanMapper and applies the shared IO-to-main scheduler
 * transformer before subscribing the callback.
 */
package com.jalvetor.mutter.ui.find.model;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.room.contract.RoomDataSource;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * Forwards each search call unchanged to the server; results arrive only through the callback.
 */
public class FindSearchModel implements RoomDataSource {
    @Override // com.jalvetor.mutter.room.contract.RoomDataSource
    public void getUsers(ApiObserver<List<UserInfo>> callback) {
        // Order matters: map converts the response before compose applies the schedulers, and
        // nothing is sent until subscribe attaches callback.
        HttpManager.getInstance().getApiService().getUserList(UrlUtils.getHostUrl("get_user_list"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(callback);
    }

    @Override // com.jalvetor.mutter.room.contract.RoomDataSource
    public void getAudioRooms(ApiObserver<List<RoomsInfo.AudioRoomInfo>> callback) {
        HttpManager.getInstance().getApiService().getAudioRooms(UrlUtils.getHostUrl("get_audio_rooms"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(callback);
    }

    @Override // com.jalvetor.mutter.room.contract.RoomDataSource
    public void getRoomInfo(String roomId, ApiObserver<RoomsInfo> callback) {
        // Delegated to RoomApi rather than built here, with 0 passed as the second argument.
        RoomApi.fetchRoomInfo(roomId, 0, callback);
    }
}
