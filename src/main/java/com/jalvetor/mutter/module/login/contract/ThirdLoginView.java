package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

/**
 * Hears the signed-in user's info once registration is skipped, or the error code.
 */
public interface ThirdLoginView extends BaseView {
    void onStepChanged(int i);

    void onThirdLoginSuccess(User user);
}
