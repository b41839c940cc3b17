package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.presenter.BaseModel;
import com.jalvetor.mutter.core.net.callback.ApiCallback;
import com.jalvetor.mutter.data.remote.api.ApiRequests;

public class LogoutApiImpl implements BaseModel {

    /**
     * 跳过完善信息
     */
    public void skipUserAttr(ApiCallback<Object> callback) {
        ApiRequests.skipUserAttr(callback);
    }
}
