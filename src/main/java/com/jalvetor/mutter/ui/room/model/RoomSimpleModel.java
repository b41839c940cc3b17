/*
 * Forwards an id to RoomApiRequests.searchContractGoods, and the raw ApiObserver receives whatever
 * result that request yields.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.contract.IntResultCallback;

public class RoomSimpleModel implements IntResultCallback {

    @Override
    public void requestInt(int id, ApiObserver observer) {
        RoomApiRequests.searchContractGoods(id, observer);
    }
}
