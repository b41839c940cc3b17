package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * View of UserSearchPresenter: the first page of users found (onListLoaded), a further page (onListMore), with
 * whether it was the last; a refresh after an error, or an empty result.
 */
public interface UserListView extends BaseView {
    void onListRefresh();

    void onListEmpty();

    void onListLoaded(List<UserInfo> data, boolean hasMore);

    void onListMore(List<UserInfo> data, boolean hasMore);
}
