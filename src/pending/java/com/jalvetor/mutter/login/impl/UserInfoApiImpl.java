package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.core.net.callback.ApiCallback;
import com.jalvetor.mutter.data.remote.api.ApiRequests;
import com.jalvetor.mutter.module.login.api.UserInfoApi;
import com.jalvetor.mutter.ui.register.bean.User;

public class UserInfoApiImpl implements UserInfoApi {

    @Override
    public void selectUser(String s, ApiCallback<User> callback) {
        ApiRequests.selectUser(s, callback);
    }
}
