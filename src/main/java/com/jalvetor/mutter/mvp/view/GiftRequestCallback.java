package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * Requests the friend-related gift action of the given type (FriendMessageApi).
 */
public interface GiftRequestCallback {
    void onGiftRequest(int type, String keyword, ApiObserver callback);
}
