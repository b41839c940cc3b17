/*
 * Implements FriendRequestsCallback by handing the observer to FriendApi.getFriendRequests, so the
 * FriendRequests result arrives through that observer rather than as a return value.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.view.FriendRequestsCallback;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;

public class FriendRequestsApi implements FriendRequestsCallback {
    @Override
    public void onFriendRequests(ApiObserver<FriendRequests> callback) {
        FriendApi.getFriendRequests(callback);
    }
}
