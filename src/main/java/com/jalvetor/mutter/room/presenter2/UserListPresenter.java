/*
 * Loads pages of users for a room, converts each UserInfoSfBean into a UserInfo, and sends the
 * list to UserListView. It also sends a request about one user. The first page and later pages use
 * the same model call and differ only in whether the views replace their list or append to it.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.RoomEventApi;
import com.jalvetor.mutter.contract.SfUserApi;
import com.jalvetor.mutter.contract.UserListView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.model.UserListModelImpl;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter extends BasePresenter<UserListView> implements RoomEventApi {

    private SfUserApi model = new UserListModelImpl();

    public UserListPresenter(UserListView view) {
        super(view);
    }

    @Override
    public void loadUsers(int pageType, String roomId, long seed, int page, int pageSize) {
        // Every paging parameter is passed through as given; a failed first load calls
        // showLoading.
        model.loadSfUsers(pageType, roomId, seed, page, pageSize, new ApiObserver<List<UserInfoSfBean>>() {

            @Override
            public void onSuccess(List<UserInfoSfBean> list) {
                // Builds a fresh list in response order, one UserInfo per bean. An empty response
                // gives an empty list, which still reaches showUsers.
                List<UserInfo> data = new ArrayList<>();
                for (UserInfoSfBean bean : list) {
                    data.add(bean.toUserInfo());
                }
                eachView(view -> view.showUsers(data));
            }

            @Override
            public void onError(ApiException error) {
                eachView(UserListView::showLoading);
            }
        });

    }

    @Override
    public void loadMoreUsers(int pageType, String roomId, long seed, int page, int pageSize) {
        model.loadSfUsers(pageType, roomId, seed, page, pageSize, new ApiObserver<List<UserInfoSfBean>>() {

            @Override
            public void onSuccess(List<UserInfoSfBean> list) {
                List<UserInfo> data = new ArrayList<>();
                for (UserInfoSfBean bean : list) {
                    data.add(bean.toUserInfo());
                }
                // Later pages are appended rather than replacing the list. On failure only
                // hideLoading is called, so the view gets no error details.
                eachView(view -> view.appendUsers(data));
            }

            @Override
            public void onError(ApiException error) {
                eachView(UserListView::hideLoading);
            }
        });
    }

    @Override
    public void sendUserRequest(int pageType, String roomId, String userId) {
        model.sendSfRequest(pageType, roomId, userId, new ApiObserver() {

            @Override
            public void onSuccess(Object data) {
                // Success calls showEmpty. Failure passes both the error code and its extra value
                // to showUserError.
                eachView(UserListView::showEmpty);
            }

            @Override
            public void onError(ApiException error) {
                eachView(view -> view.showUserError(error.getCode(), error.getExtra()));
            }
        });
    }
}
