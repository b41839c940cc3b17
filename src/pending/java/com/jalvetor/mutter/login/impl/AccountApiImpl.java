package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.core.net.callback.ApiCallback;
import com.jalvetor.mutter.data.remote.api.ApiRequests;
import com.jalvetor.mutter.module.login.api.AccountApi;

public class AccountApiImpl implements AccountApi {

    @Override
    public void login(String mobile, String code, String codes, String openId, int thirdChannel, ApiCallback callback) {
        ApiRequests.bindMobile(mobile, code, codes, openId, thirdChannel, callback);
    }

    @Override
    public void loginByToken(String token, int type, ApiCallback observer) {
        ApiRequests.checkOldMobileCode(token, type, observer);
    }
}
