/*
 * Passes the room number and listener straight to RoomApiRequests.getClanRoomBanner, adding
 * nothing of its own; the banner or the failure reaches the caller only through that listener.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.GashaponApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.room.bean.ClanGashaponInfo;

/** Clan gashapon banner of a clan room ("clan_room_banner") for GashaponPresenter. */
public class GashaponModelImpl implements GashaponApi {

    @Override
    public void loadGashapon(int roomNo, ApiObserver<ClanGashaponInfo> listener) {
        RoomApiRequests.getClanRoomBanner(roomNo, listener);
    }
}
