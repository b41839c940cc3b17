/*
 * View callbacks that show a user's detail, an error code, or an empty state.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserDetailView extends BaseView {
    void showUserDetail(UserInfo userDetail);

    void showUserDetailError(int code);

    void showUserDetailEmpty();
}
