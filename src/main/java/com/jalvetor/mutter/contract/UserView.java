/*
 * View callback that shows a single user.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserView extends BaseView {
    void showUser(UserInfo user);
}
