/*
 * View contract for a user list with four states: loaded list, error, empty result, or loading in
 * progress.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface UserListView extends BaseView {

    void showUserList(List<UserInfo> userInfoList);

    void showError();

    void showEmpty();

    void showLoading();
}
