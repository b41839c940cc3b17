/*
 * Receives the countdown's end, a code failure with status and message, or the old phone's
 * verification result.
 */
package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * The screen of a {@link BindPresenter}.
 */
public interface SmsCodeView extends BaseView {
    void onCountdownEnd();

    void onCodeFailed(int status, String msg);

    void onOldPhoneVerified();

    void onVerifyError(int status);
}
