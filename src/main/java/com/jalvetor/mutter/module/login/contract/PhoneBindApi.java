package com.jalvetor.mutter.module.login.contract;

/**
 * Requests the SMS code for a phone number (with the captcha ticket when there is one).
 */
public interface PhoneBindApi {
    void login(int type, String content, String code, int code1, String extra, String extra2);

    void loginSimple(int type, String content, String code, int code1);
}
