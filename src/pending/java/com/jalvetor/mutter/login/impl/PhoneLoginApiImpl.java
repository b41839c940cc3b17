package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.core.net.callback.ApiCallback;
import com.jalvetor.mutter.data.remote.api.ApiRequests;
import com.jalvetor.mutter.module.login.api.PhoneLoginApi;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public class PhoneLoginApiImpl implements PhoneLoginApi {

    @Override
    public void loginByMobile(int loginType, String mobile, String sign, int ticketType, String ticket, String mobileRegion, ApiCallback<LoginBean> callback) {
        ApiRequests.loginByMobile(loginType, mobile, sign, ticketType, ticket, mobileRegion, callback);
    }
}
