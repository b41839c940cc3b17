/*
 * View callbacks for a user list: replacing it with showUsers or extending it with appendUsers,
 * toggling loading, reporting an error code and message, and an empty state.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface UserListView extends BaseView {
    void showUsers(List<UserInfo> beans);

    void showLoading();

    void hideLoading();

    void showUserError(int code, String msg);

    void showEmpty();

    void appendUsers(List<UserInfo> beans);
}
