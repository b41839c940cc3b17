/*
 * Implements LoginCallback by forwarding each string argument to FriendApi: loginByPhone calls
 * refuseFriendLike and loginByCode calls acceptFriendLike, both passing the observer through
 * unchanged.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.view.LoginCallback;

public class RoomApi implements LoginCallback {
    @Override
    public void loginByPhone(String result, ApiObserver callback) {
        FriendApi.refuseFriendLike(result, callback);
    }

    @Override
    public void loginByCode(String result, ApiObserver callback) {
        FriendApi.acceptFriendLike(result, callback);
    }
}
