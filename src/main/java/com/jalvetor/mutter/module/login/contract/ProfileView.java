package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

/**
 * The screen of a {@link ProfilePresenterApi}: the user, or the error code with its data.
 */
public interface ProfileView extends BaseView {
    void onProfileLoaded(User user);

    void onProfileError(int code, Object data, String extra, int type);
}
