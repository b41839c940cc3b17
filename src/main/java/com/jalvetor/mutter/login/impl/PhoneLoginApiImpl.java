/*
 * Forwards mobile login to ServerApi.loginByMobile with all seven arguments in the same order; the
 * LoginBean result or any error arrives only through the given observer.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.PhoneLoginApi;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public class PhoneLoginApiImpl implements PhoneLoginApi {

    @Override
    public void loginByMobile(int loginType, String mobile, String sign, int ticketType, String ticket, String mobileRegion, ApiObserver<LoginBean> callback) {
        ServerApi.loginByMobile(loginType, mobile, sign, ticketType, ticket, mobileRegion, callback);
    }
}
