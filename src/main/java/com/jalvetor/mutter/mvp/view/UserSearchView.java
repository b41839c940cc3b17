package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.cp.bean.QueryResult;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * User search by keyword, or by birthday/gender/age with an empty keyword; pageNo counts from 0 (UserSearchApi).
 */
public interface UserSearchView {
    void searchUsers(String keyword, int pageNo, int pageSize, ApiObserver<QueryResult<UserInfo>> callback);

    void searchUsersFiltered(String birthday, int gender, int minAge, int maxAge, int pageNo, int pageSize, ApiObserver<QueryResult<UserInfo>> callback);
}
