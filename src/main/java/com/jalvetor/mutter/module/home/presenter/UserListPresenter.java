/*
 * Presenter for the user list, keeping an accumulated list of users for one gender. It loads more
 * through the model at most once a minute unless forced, and tells each attached view what to
 * show. A load runs loadUserList, then saveUsers on that result, then merges and displays; the
 * loading flag blocks overlapping loads until one of the three callbacks clears it.
 * setSelectedUser switches gender and empties the list, and removeUser sends a like apply for a
 * uid through the model.
 */
package com.jalvetor.mutter.module.home.presenter;

import com.jalvetor.mutter.home.contract.UserListView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter extends BasePresenter<UserListView> implements com.jalvetor.mutter.home.contract.UserListPresenter {

    private com.jalvetor.mutter.home.contract.UserListModel model;
    /**
     * Users gathered over successive loads for the current gender; cleared when the gender
     * changes.
     */
    List<UserInfo> users = new ArrayList<>();
    /**
     * Gender value sent to loadUserList; the constructor sets it from the session user's sex.
     */
    int gender;

    public UserListPresenter(UserListView userListView) {
        super(userListView);

        model = new com.jalvetor.mutter.home.model.UserListModel();

        // With no session user, or one whose sex is not 2, gender becomes 2; a user with sex 2
        // gets 1. For example, sex 1 gives 2 and sex 2 gives 1.
        if (UserSessionManager.getInstance().getUser() == null) {
            gender = 2;
        }else if (UserSessionManager.getInstance().getUser().sex == 2) {
            gender = 1;
        }else {
            gender = 2;
        }
    }

    /**
     * Finds the first entry in list whose uid matches userInfo, updates userInfo from it, and then
     * calls list.remove with userInfo; the break right after remove ends the for-each loop before
     * the iterator advances over the changed list.
     */
    private void mergeUser(List<UserInfo> list, UserInfo userInfo) {
        for (UserInfo user : list) {
            if (user.getUid() == userInfo.getUid()) {
                userInfo.update(user);
                list.remove(userInfo);
                break;
            }
        }
    }

    /**
     * Refreshes each stored user from the matching entry of the new list, then appends the whole
     * new list to users.
     */
    private void mergeUsers(List<UserInfo> list) {
        for (UserInfo user : users) {
            mergeUser(list, user);
        }
        users.addAll(list);
    }


    /**
     * Time in milliseconds of the last successful load; 0 lets the first call pass the one-minute
     * check.
     */
    long lastLoadTime = 0;
    boolean loading;
    @Override
    public void setSelectedUser(int type) {
        if (gender != type) {
            gender = type;
            users.clear();
        }
    }

    @Override
    public void setLoading(boolean now) {
        // A load already running makes every call return at once, even a forced one. Otherwise,
        // without now, a call within 60000 ms of the last success is dropped. For example, with a
        // success at 0, a call at 30000 returns and a call at 60000 loads.
        if (loading) return;

        // 一分钟内不重复加载，除非强制刷新
        if ((System.currentTimeMillis() - lastLoadTime) < 60000L && !now) return;

        // Set before the request so that a second call during the network round trip returns
        // early.
        loading = true;

        model.loadUserList(gender, new ApiObserver<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                model.saveUsers(userInfos, new ApiObserver<List<UserInfo>>() {
                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        // The time is recorded only after saveUsers succeeds, so a failed load can
                        // be retried at once.
                        lastLoadTime = System.currentTimeMillis();
                        mergeUsers(userInfos);
                        eachView(userListView -> {
                            // The view receives only the newly filtered batch, not the merged
                            // users list.
                            userListView.showUserList(userInfos);
                        });
                        loading = false;
                    }

                    @Override
                    public void onError(ApiException e) {
                        eachView(userListView -> {
                            userListView.showEmpty();
                        });
                        // A failed save shows the empty state and leaves lastLoadTime unchanged.
                        loading = false;
                    }
                });
            }

            @Override
            public void onError(ApiException e) {
                eachView(userListView -> {
                    userListView.showEmpty();
                });
                loading = false;
            }
        });
    }

    @Override
    public boolean isSelected(int uid) {
        return model.isFollowing(uid);
    }

    @Override
    public int getSelectedCount() {
        // Returns the current gender value.
        return gender;
    }

    @Override
    public void removeUser(int uid) {
        model.loadFollowState(uid, new ApiObserver() {
            @Override
            public void onError(ApiException e) {
                // Only error code 30012 triggers showError; other failures produce no view call.
                if (e.getCode() == 30012) {
                    eachView(UserListView::showError);
                }
            }

            @Override
            public void onSuccess(Object o) {
                eachView(UserListView::showLoading);
            }
        });
    }


}
