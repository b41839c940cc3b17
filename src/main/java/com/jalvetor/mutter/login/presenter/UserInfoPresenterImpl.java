/*
 * Fetches one user's record by id through UserInfoApiImpl and passes the typed User, or just the
 * error code, to the attached UserInfoView.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.UserInfoApi;
import com.jalvetor.mutter.module.login.contract.UserInfoPresenter;
import com.jalvetor.mutter.module.login.contract.UserInfoView;
import com.jalvetor.mutter.login.impl.UserInfoApiImpl;
import com.jalvetor.mutter.ui.register.bean.User;

public class UserInfoPresenterImpl extends BasePresenter<UserInfoView> implements UserInfoPresenter {
    private UserInfoApi userInfoApi = new UserInfoApiImpl();

    public UserInfoPresenterImpl(UserInfoView view) {
        super(view);
    }

    @Override
    public void loadUserInfo(String userId) {
        userInfoApi.selectUser(userId, new ApiObserver<User>() {
            @Override
            public void onSuccess(User user) {
                // The User arrives already typed, so no JSON round trip is needed, unlike the
                // profile and register presenters.
                eachView(v -> v.onUserInfoLoaded(user));
            }

            @Override
            public void onError(ApiException exception) {
                // Only the code is passed on; the message, extra and payload are not.
                eachView(v -> v.onUserInfoError(exception.getCode()));
            }
        });
    }
}
