package com.jalvetor.mutter.module.login.contract;

/**
 * Captcha check and SMS code for binding or verifying a phone.
 */
public interface BindPresenter {
    void verifyCaptcha(String ticket, String randStr, String appId, String phone, int loginType);

    void sendSmsCode(String phone, int loginType);
}
