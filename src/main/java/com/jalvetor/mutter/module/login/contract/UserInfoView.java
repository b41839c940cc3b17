package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

/**
 * The screen of a {@link UserInfoPresenter}.
 */
public interface UserInfoView extends BaseView {
    void onUserInfoLoaded(User user);

    void onUserInfoError(int code);
}
