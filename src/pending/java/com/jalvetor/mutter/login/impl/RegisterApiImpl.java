package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.core.net.callback.ApiCallback;
import com.jalvetor.mutter.data.remote.api.ApiRequests;
import com.jalvetor.mutter.module.login.api.RegisterApi;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;

public class RegisterApiImpl implements RegisterApi {

    @Override
    public void initUserAttr(RegisterInfo registerInfo, ApiCallback<Object> callback) {
        ApiRequests.initUserAttr(registerInfo, callback);
    }

    @Override
    public void getNickName(ApiCallback<String> callback) {
        ApiRequests.getNickName(callback);
    }
}
