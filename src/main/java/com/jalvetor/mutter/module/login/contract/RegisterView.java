/*
 * Receives a suggested nickname, the registered User, or a failure given as an int with a message.
 */
package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

/**
 * The registration screen.
 */
public interface RegisterView extends BaseView {
    void setNickName(String nickName);

    void onRegisterSuccess(User user);

    void onRegisterFailed(int i, String err);
}
