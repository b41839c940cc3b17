/*
 * Adapts the AccountApi contract to ServerApi: each method forwards its arguments and observer
 * unchanged to one ServerApi call, so results and errors come back only through that observer.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.AccountApi;

public class AccountApiImpl implements AccountApi {

    @Override
    public void login(String mobile, String code, String codes, String openId, int thirdChannel, ApiObserver callback) {
        ServerApi.bindMobile(mobile, code, codes, openId, thirdChannel, callback);
    }

    @Override
    public void loginByToken(String token, int type, ApiObserver observer) {
        ServerApi.checkOldMobileCode(token, type, observer);
    }
}
