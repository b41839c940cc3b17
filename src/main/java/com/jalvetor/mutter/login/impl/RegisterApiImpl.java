/*
 * Backs the registration contract with two ServerApi calls: initUserAttr submits the given
 * RegisterInfo, and getNickName fetches a nickname string; neither call changes its arguments or
 * results.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.RegisterApi;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;

public class RegisterApiImpl implements RegisterApi {

    @Override
    public void initUserAttr(RegisterInfo registerInfo, ApiObserver<Object> callback) {
        ServerApi.initUserAttr(registerInfo, callback);
    }

    @Override
    public void getNickName(ApiObserver<String> callback) {
        ServerApi.getNickName(callback);
    }
}
