/*
 * Presenter that logs in by mobile through a PhoneLoginApi and hands the outcome to
 * ResendCodeListener views via eachView. loginSimple delegates to login with empty extras. login
 * passes all six arguments to loginByMobile and handles the async answer in an anonymous
 * ApiObserver. On success the view receives the entered content together with the LoginBean. On
 * failure it receives the exception's code, extra and message.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.PhoneBindApi;
import com.jalvetor.mutter.module.login.contract.PhoneLoginApi;
import com.jalvetor.mutter.module.login.contract.ResendCodeListener;
import com.jalvetor.mutter.login.impl.PhoneLoginApiImpl;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public class AccountLoginPresenter extends BasePresenter<ResendCodeListener> implements PhoneBindApi {

    /**
     * Each presenter instance creates its own PhoneLoginApiImpl, and every login call goes through
     * it.
     */
    private PhoneLoginApi api = new PhoneLoginApiImpl();

    public AccountLoginPresenter(ResendCodeListener listener) {
        super(listener);
    }


    @Override
    public void login(int type, String content, String code, int code1, String extra, String extra2) {
        api.loginByMobile(type, content, code, code1, extra, extra2,  new ApiObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginData) {
                eachView(view -> view.onLoginResult(content, loginData));
            }

            @Override
            public void onError(ApiException e) {
                // Login failures are reported through onSendCodeError, so views must handle login
                // errors in that callback.
                eachView(view -> view.onSendCodeError(e.getCode(), e.getExtra(), e.getMessage()));
            }
        });
    }

    @Override
    public void loginSimple(int type, String content, String code, int code1){
        // Both extra fields are sent as empty strings, not null.
        login(type, content, code, code1, "", "");
    }

}
