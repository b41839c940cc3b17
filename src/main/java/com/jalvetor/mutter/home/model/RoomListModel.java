/*
 * Loads a page of rooms by passing the caller's arguments and observer to RoomApi.getRoomList,
 * keeping no state of its own.
 */
package com.jalvetor.mutter.home.model;

import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.home.contract.RoomListRepository;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public class RoomListModel implements RoomListRepository {


    @Override
    public void loadRoomList(int type, int page, boolean pullToRefresh, String key, String cacheEtag, ApiObserver<RoomsInfo> apiObserver) {
        // The sixth argument is always 0 here, whatever the caller passes.
        RoomApi.getRoomList(type, page, pullToRefresh, key, cacheEtag, 0, apiObserver);
    }

}
