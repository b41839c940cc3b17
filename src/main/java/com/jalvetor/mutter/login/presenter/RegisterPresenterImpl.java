/*
 * Sends registration details and fetches random nicknames for the RegisterView. register turns the
 * untyped response into a User through a JSON round trip before calling onRegisterSuccess, and
 * failures pass the code and the server's extra text. randomNickName hands the returned string
 * straight to setNickName.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.RegisterApi;
import com.jalvetor.mutter.module.login.contract.RegisterPresenter;
import com.jalvetor.mutter.module.login.contract.RegisterView;
import com.jalvetor.mutter.login.impl.RegisterApiImpl;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.JsonUtils;

public class RegisterPresenterImpl extends BasePresenter<RegisterView> implements RegisterPresenter {
    RegisterApi registerApi = new RegisterApiImpl();

    public RegisterPresenterImpl(RegisterView view) {
        super(view);
    }

    @Override
    public void register(RegisterInfo registerInfo) {
        registerApi.initUserAttr(registerInfo, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                User user = JsonUtils.fromJson(JsonUtils.toJson(data), User.class);
                eachView(v -> v.onRegisterSuccess(user));
            }

            @Override
            public void onError(ApiException exception) {
                // extra is passed as it is, so the view decides how to show an empty value.
                eachView(v -> v.onRegisterFailed(exception.getCode(), exception.getExtra()));
            }
        });
    }

    @Override
    public void randomNickName() {
        registerApi.getNickName(new ApiObserver<String>() {
            @Override
            public void onSuccess(String data) {
                eachView(v -> v.setNickName(data));
            }

            // Failures are dropped: setNickName is not called, so the view is not notified.
            @Override
            public void onError(ApiException exception) {
            }
        });
    }
}
