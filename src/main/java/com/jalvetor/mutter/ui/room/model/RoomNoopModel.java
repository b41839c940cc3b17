/*
 * Implements RoomOpApi with an empty runRoomOp, so the observer is never notified.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.contract.RoomOpApi;

public class RoomNoopModel implements RoomOpApi {
    @Override public void runRoomOp(int rid, int i, int type, ApiObserver<Object> o) {}
}
