/*
 * Wraps the single ServerApi call that skips completing the profile, passing the caller's observer
 * through unchanged.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.presenter.BaseModel;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServerApi;

public class LogoutApiImpl implements BaseModel {

    /**
     * 跳过完善信息
     */
    public void skipUserAttr(ApiObserver<Object> callback) {
        ServerApi.skipUserAttr(callback);
    }
}
