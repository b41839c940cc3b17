/*
 * Runs a paged user search through UserSearchApi in one of two modes: a keyword search, or a
 * filtered search by city, age range and sex. The mode and its parameters are kept in fields so
 * that requestPage can repeat the current query for any page. Results collected so far live in
 * match. Starting either search resets pageIndex to 0, and loading more advances it within
 * whichever mode was set last.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.UserSearchApi;
import com.jalvetor.mutter.mvp.view.UserListView;
import com.jalvetor.mutter.mvp.view.RoomInviteView;
import com.jalvetor.mutter.mvp.view.UserSearchView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.cp.bean.QueryResult;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSearchPresenter extends BasePresenter<UserListView> implements RoomInviteView {

    String keyword;
    String city;
    int ageMin, ageMax, sex;

    /**
     * Zero-based number of the page last requested. It is compared with getPageCount() - 1 to
     * detect the last page.
     */
    int pageIndex = 0;
    int pageSize = 10;

    /**
     * Selects the query in requestPage: 2 means the filtered search, and any other value means the
     * keyword search.
     */
    int type = 1;
    List<UserInfo> match = new ArrayList<>();
    UserSearchView model;

    public UserSearchPresenter(UserListView view) {
        super(view);
        model = new UserSearchApi();
    }

    @Override
    public void onInviteSent(String data) {
        type = 1;
        pageIndex = 0;
        keyword = data;
        requestPage(new ApiObserver<QueryResult<UserInfo>>() {
            @Override
            public void onSuccess(QueryResult<UserInfo> data) {
                // The list is cleared only when the new first page arrives, so the previous
                // results stay in match if the request fails.
                match.clear();
                match.addAll(data.getList());
                eachView(view -> showFilteredPage(data, view));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onListRefresh());
            }
        });
    }

    private void requestPage(ApiObserver<QueryResult<UserInfo>> apiObserver) {
        if (type == 2) {
            model.searchUsersFiltered(city, ageMin, ageMax, sex, pageIndex, pageSize, apiObserver);
        } else {
            model.searchUsers(keyword, pageIndex, pageSize, apiObserver);
        }
    }

    private void showUsers(UserListView view) {
        view.onListLoaded(match, true);
    }

    @Override
    public void onInviteCancelled() {
        // The counter moves ahead before the request, and requestPage repeats the current mode and
        // parameters for that page.
        pageIndex++;
        requestPage(new ApiObserver<QueryResult<UserInfo>>() {
            @Override
            public void onSuccess(QueryResult<UserInfo> data) {
                eachView(view -> showNextPage(data, view));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onListEmpty());
            }
        });
    }

    private void showNextPage(QueryResult<UserInfo> data, UserListView view) {
        // Only the new page's items are sent, not match. The flag is true on the last page: with 3
        // pages and pageIndex 2, 3 - 1 <= 2 holds.
        view.onListMore(data.getList(), data.getPageCount() - 1 <= pageIndex);
    }

    @Override
    public void onInviteUpdated(String country, int bearType, int mode, int bearTime) {
        match.clear();
        pageIndex = 0;
        type = 2;
        city = country;
        ageMin = bearType;
        ageMax = mode;
        sex = bearTime;
        requestPage(new ApiObserver<QueryResult<UserInfo>>() {
            @Override
            public void onSuccess(QueryResult<UserInfo> data) {
                match.addAll(data.getList());
                // Keep loading further pages until at least 10 results are collected
                if (match.size() < 10 && data.getPageCount() - 1 > pageIndex) {
                    pageIndex++;
                    // Passing this reuses the same observer, so each extra page runs this method
                    // again. With 4 results per page and 5 pages, pages 0, 1 and 2 are fetched,
                    // match then holds 12, and only then are the views notified.
                    requestPage(this);
                } else {
                    eachView(view -> showFilteredPage(data, view));
                }
            }
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onListRefresh());
            }
        });
    }

    private void showFilteredPage(QueryResult<UserInfo> data, UserListView view) {
        view.onListLoaded(match, data.getPageCount() - 1 <= pageIndex);
    }
}
