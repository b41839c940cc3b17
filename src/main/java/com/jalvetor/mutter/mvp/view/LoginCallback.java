package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * The two login calls of RoomApi: by phone and by code.
 */
public interface LoginCallback {
    void loginByPhone(String result, ApiObserver callback);

    void loginByCode(String result, ApiObserver callback);
}
