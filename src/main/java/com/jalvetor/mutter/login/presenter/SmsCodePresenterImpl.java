/*
 * Wraps two AccountApi calls for an SMS code screen and turns their results into SmsCodeView
 * callbacks. verifyCaptcha passes ticket, randStr, appId, phone and loginType to AccountApi.login
 * and reports onCountdownEnd, or onCodeFailed with code and extra. sendSmsCode passes phone and
 * loginType to loginByToken and reports onOldPhoneVerified, or onVerifyError with the code only.
 * The two calls share no state, so they can be made in any order.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.AccountApi;
import com.jalvetor.mutter.module.login.contract.BindPresenter;
import com.jalvetor.mutter.module.login.contract.SmsCodeView;
import com.jalvetor.mutter.login.impl.AccountApiImpl;

public class SmsCodePresenterImpl extends BasePresenter<SmsCodeView> implements BindPresenter {
    private AccountApi api = new AccountApiImpl();

    public SmsCodePresenterImpl(SmsCodeView view) {
        super(view);
    }

    @Override
    public void verifyCaptcha(String ticket, String randStr, String appId, String phone, int loginType) {
        api.login(ticket, randStr, appId, phone, loginType, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(SmsCodeView::onCountdownEnd);
            }

            @Override
            public void onError(ApiException exception) {
                // Unlike sendSmsCode's error path, this one also passes the server's extra text.
                eachView(v -> v.onCodeFailed(exception.getCode(), exception.getExtra()));
            }
        });
    }

    @Override
    public void sendSmsCode(String phone, int loginType) {
        api.loginByToken(phone, loginType, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(SmsCodeView::onOldPhoneVerified);
            }

            @Override
            public void onError(ApiException exception) {
                eachView(v -> v.onVerifyError(exception.getCode()));
            }
        });
    }
}
