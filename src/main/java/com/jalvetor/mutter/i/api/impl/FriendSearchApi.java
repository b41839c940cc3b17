/*
 * Implements PhoneCodeCallback.sendCode by forwarding the user id and observer unchanged to
 * FriendApi.applyFriendLike; nothing is returned or kept.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.view.PhoneCodeCallback;

public class FriendSearchApi implements PhoneCodeCallback {
    @Override
    public void sendCode(String userId, ApiObserver callback) {
        FriendApi.applyFriendLike(userId, callback);
    }
}
