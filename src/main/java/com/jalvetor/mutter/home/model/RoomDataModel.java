/*
 * Serves the room repository contract by forwarding each request to RoomApi along with the
 * caller's observer; no state is kept between calls.
 */
package com.jalvetor.mutter.home.model;

import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.home.contract.RoomRepository;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public class RoomDataModel implements RoomRepository {

    @Override
    public void fetchRoomList(int sort, int page, boolean refresh, String tag, String etag, ApiObserver<RoomsInfo> observer) {
        // The extra argument to getRoomListPage is fixed at 0 for every list request made here.
        RoomApi.getRoomListPage(sort, page, refresh, tag, etag, 0, observer);
    }

    @Override
    public void fetchRoom(long botHouseTag, ApiObserver<RoomsInfo> observer) {
        RoomApi.getRoomById(botHouseTag, observer);
    }
}
