package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * Sends the verification code for the given user (FriendSearchApi).
 */
public interface PhoneCodeCallback {
    void sendCode(String userId, ApiObserver callback);
}
