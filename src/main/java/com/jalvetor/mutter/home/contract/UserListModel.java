/*
 * User-list model contract: loads a user's list and a follow state, and saves a list, all
 * reporting through ApiObserver. isFollowing alone answers synchronously.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface UserListModel {

    /**
     * This takes a raw ApiObserver, so the result type is not fixed by this contract.
     */
    void loadFollowState(int followUserId, ApiObserver observer);

    boolean isFollowing(int userId);

    void saveUsers(List<UserInfo> list, ApiObserver<List<UserInfo>> observer);

    void loadUserList(int userId, ApiObserver<List<UserInfo>> observer);
}
