/*
 * Fetches one User by the given string and answers through the ApiObserver callback.
 */
package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.User;

/**
 * Another user's info by id.
 */
public interface UserInfoApi {
    void selectUser(String s, ApiObserver<User> callback);
}
