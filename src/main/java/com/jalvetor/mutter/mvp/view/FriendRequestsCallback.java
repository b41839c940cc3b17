package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;

/**
 * Loads the friend requests the current user received (FriendRequestsApi).
 */
public interface FriendRequestsCallback {
    void onFriendRequests(ApiObserver<FriendRequests> callback);
}
