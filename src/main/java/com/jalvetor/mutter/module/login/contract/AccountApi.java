package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * Binding a phone number to the account and checking the code sent to the old one.
 */
public interface AccountApi {
    void login(String mobile, String code, String codes, String openId, int thirdChannel, ApiObserver callback);

    void loginByToken(String token, int type, ApiObserver observer);
}
