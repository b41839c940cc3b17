/*
 * Forwards requestInts unchanged to RoomApiRequests.getClanTaskEnterInfo, with the untyped
 * ApiObserver receiving the result.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.contract.IntRequestCallback;

public class RoomMicModel implements IntRequestCallback {
    @Override
    public void requestInts(int id, int i, ApiObserver o) {
        RoomApiRequests.getClanTaskEnterInfo(id, i, o);
    }
}
