package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

/**
 * Requests the login code for a phone number (or binds it when a code is given).
 */
public interface PhoneLoginApi {
    void loginByMobile(int loginType, String mobile, String sign, int ticketType, String ticket, String mobileRegion, ApiObserver<LoginBean> callback);
}
