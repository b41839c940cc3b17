/*
 * View callbacks for room users: a per-tag result carrying an ApiException and a user, a total
 * count, and loading and empty states.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface RoomUserView extends BaseView {
    void showUserResult(int tagId, ApiException e, UserInfo user);

    void showUserCount(int total);

    void showUserLoading();

    void showEmptyUser();
}
