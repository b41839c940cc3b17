package com.jalvetor.mutter.module.login.contract;

import cn.fly.verify.datatype.VerifyResult;

/**
 * The phone-login screen's presenter: SMS-code, one-key, WeChat and QQ login.
 */
public interface LoginPresenter {
    void setAwaitingQqLogin(boolean awaiting);

    void loginWithPhone(int type, String phone, String smsCode);

    void loginWithOneKey(VerifyResult verifyResult, String code, String authCode);

    void loginWithWechat();

    void loginWithQq();

    void onDestroy();
}
