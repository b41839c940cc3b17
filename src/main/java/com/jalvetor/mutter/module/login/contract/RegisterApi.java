package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;

/**
 * Completing a new account's profile, and the random nickname the form offers.
 */
public interface RegisterApi {
    void initUserAttr(RegisterInfo registerInfo, ApiObserver<Object> callback);

    void getNickName(ApiObserver<String> callback);
}
