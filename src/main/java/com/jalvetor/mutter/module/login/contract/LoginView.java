package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

/**
 * The phone-login screen: told of the logged-in user, or of a login error (login type, code).
 */
public interface LoginView extends BaseView {
    void onLoginSuccess(User user);

    void onRequestError(int requestCode, int errorCode, BaseBean baseBean);
}
