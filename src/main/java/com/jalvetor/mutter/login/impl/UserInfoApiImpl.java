/*
 * Looks up a user by handing the string argument and the observer unchanged to
 * ServerApi.selectUser; the User result arrives only through that observer.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.UserInfoApi;
import com.jalvetor.mutter.ui.register.bean.User;

public class UserInfoApiImpl implements UserInfoApi {

    @Override
    public void selectUser(String s, ApiObserver<User> callback) {
        ServerApi.selectUser(s, callback);
    }
}
