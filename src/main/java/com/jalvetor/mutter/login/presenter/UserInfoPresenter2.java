/*
 * Loads a user profile and reports it to ThirdLoginView views. On success, the untyped response is
 * reshaped into a User by serializing it to JSON and parsing it back. On failure, a short toast is
 * shown first, and then the error code goes to onStepChanged.
 */
package com.jalvetor.mutter.login.presenter;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.ThirdLoginView;
import com.jalvetor.mutter.login.impl.LogoutApiImpl;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.ToastUtils;

/**
 * Fetches the current user's profile. The api is a LogoutApiImpl, and its skipUserAttr call answers with the user.
 */
public class UserInfoPresenter2 extends BasePresenter<ThirdLoginView> {

    private LogoutApiImpl api = new LogoutApiImpl();

    public UserInfoPresenter2(ThirdLoginView listener) {
        super(listener);
    }

    /**
     * 根据用户登录信息获取用户个人信息
     * */
    public void loadUserInfo(){
        api.skipUserAttr(new ApiObserver<Object>() {


            @Override
            public void onError(ApiException e) {

                // The server's extra text is preferred for the toast. When that text is null or
                // empty, the toast formats the request_failed_s string with the error code
                // instead.
                if (!TextUtils.isEmpty(e.getExtra())) {
                    ToastUtils.showShortText(e.getExtra());
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode()));
                }

                // This runs after the toast in both branches, so the view gets the code whichever
                // message was shown.
                eachView(view -> view.onStepChanged(e.getCode()));
            }

            @Override
            public void onSuccess(Object t) {
                // The round trip through JSON turns the generic Object response into a typed User
                // before it reaches the view.
                User user = JsonUtils.fromJson(JsonUtils.toJson(t), User.class);
                eachView(view -> view.onThirdLoginSuccess(user));
            }
        });
    }

}
