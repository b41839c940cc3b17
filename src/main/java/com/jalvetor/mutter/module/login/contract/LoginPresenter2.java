package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.ui.register.bean.TokenBean;

/**
 * Loads the QQ or WeChat profile that registration fills its form from.
 */
public interface LoginPresenter2 {
    void requestQQUserInfo();

    void requestWeChatUserInfo(TokenBean tokenBean);
}
