/*
 * Implements RoomCallback by forwarding to FriendApi: requestRoom calls addFollowApply with the
 * uid and count, and leaveRoom calls cancelFollow with the uid, with observers passed through
 * unchanged.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.view.RoomCallback;

public class RoomMemberApi implements RoomCallback {
    @Override
    public void requestRoom(int followUid, int capitalCount, ApiObserver callback) {
        FriendApi.addFollowApply(followUid, capitalCount, callback);
    }

    @Override
    public void leaveRoom(int followUid, ApiObserver callback) {
        FriendApi.cancelFollow(followUid, callback);
    }
}
