package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

/**
 * Hears how a code request went: the phone with the server's answer, or the error code, extra
 * text and message.
 */
public interface ResendCodeListener extends BaseView {
    void onSendCodeError(int errorCode, String errorMessage, String smsCode);

    void onLoginResult(String phone, LoginBean loginBean);
}
