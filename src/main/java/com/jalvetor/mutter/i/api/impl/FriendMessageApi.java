/*
 * Implements GiftRequestCallback by passing the type, keyword and observer unchanged to
 * FriendApi.subscribeFriend, which reports back through that observer.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.view.GiftRequestCallback;

public class FriendMessageApi implements GiftRequestCallback {

    @Override
    public void onGiftRequest(int type, String keyword, ApiObserver callback) {
        FriendApi.subscribeFriend(type, keyword, callback);
    }
}
