/*
 * Implements UserSearchView by routing both search entry points through queryUserPage, which calls
 * FriendApi.searchUsers and adapts its PageInfoBean reply into a QueryResult of UserInfo. A plain
 * keyword search fixes gender to 0, birthday to an empty string and ages to 0 through 100. The
 * filtered search leaves the keyword empty and passes the caller's filters. Errors from the
 * request are relayed to the caller's observer unchanged.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.friend.sync.FriendListSync;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.mvp.view.UserSearchView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.ui.cp.bean.QueryResult;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSearchApi implements UserSearchView {

    FriendListSync userRepository = new FriendListSync();

    private void queryUserPage(String keyword, int gender, String birthday, int minAge, int maxAge,
                               int pageNo, int pageSize, ApiObserver<QueryResult<UserInfo>> callback) {
        // The offset sent is pageNo * pageSize, so page numbers are zero-based here: pageNo 2 with
        // pageSize 20 skips 40 records.
        FriendApi.searchUsers(keyword, gender, birthday, minAge, maxAge, pageNo * pageSize, pageSize, new ApiObserver<PageInfoBean<UserSimpleBean>>() {
            @Override
            public void onSuccess(PageInfoBean<UserSimpleBean> pageInfoBean) {
                QueryResult<UserInfo> queryResult = new QueryResult<>();
                queryResult.setPage(pageNo);
                queryResult.setPageSize(pageSize);

                // Rounds the total up to whole pages: total 45 with pageSize 20 gives 2 remainder
                // 5, so 3 pages; pageSize must be positive or this division throws.
                int pageCount = pageInfoBean.getTotal() % pageSize == 0 ? pageInfoBean.getTotal() / pageSize : pageInfoBean.getTotal() / pageSize + 1;
                queryResult.setPageCount(pageCount);
                List<UserInfo> list = new ArrayList<>();
                if (pageInfoBean.getData() != null) {
                    for (UserSimpleBean userSimpleBean : pageInfoBean.getData()) {
                        list.add(userSimpleBean.toUserInfo());
                    }
                }
                queryResult.setList(list);
                callback.onSuccess(queryResult);
            }

            @Override
            public void onError(ApiException ex) {
                callback.onError(ex);
            }
        });
    }

    @Override
    public void searchUsers(String keyword, int pageNo, int pageSize, ApiObserver<QueryResult<UserInfo>> callback) {
        int minAge = 0;
        int maxAge = 100;
        queryUserPage(keyword, 0, "", minAge, maxAge, pageNo, pageSize, callback);
    }

    @Override
    public void searchUsersFiltered(String birthday, int gender, int minAge, int maxAge,
                                    int pageNo, int pageSize, ApiObserver<QueryResult<UserInfo>> callback) {
        queryUserPage("", gender, birthday, minAge, maxAge, pageNo, pageSize, callback);
    }
}
