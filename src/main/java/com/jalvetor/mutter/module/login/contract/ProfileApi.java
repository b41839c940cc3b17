package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * The signed-in user's own info, as loaded right after login.
 */
public interface ProfileApi {
    void getUserSelf(ApiObserver<Object> callback);
}
