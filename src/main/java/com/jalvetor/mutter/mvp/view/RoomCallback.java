package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * Following a user into a room and leaving it (RoomMemberApi).
 */
public interface RoomCallback {
    void requestRoom(int followUid, int capitalCount, ApiObserver callback);

    void leaveRoom(int followUid, ApiObserver callback);
}
