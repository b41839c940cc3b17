/*
 * Backs the user list contract by combining several sources. It fetches simple user records for a
 * gender from RoomApi and converts them to UserInfo. It passes lists through FriendListSync
 * filtering, sends like applies through FriendApi, and answers recent-apply checks from
 * FriendApplyManager. The only state held is the FriendListSync instance.
 */
package com.jalvetor.mutter.home.model;

import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.manager.FriendApplyManager;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.friend.sync.FriendListSync;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserListModel implements com.jalvetor.mutter.home.contract.UserListModel {

    /**
     * One instance per model, used only by saveUsers.
     */
    FriendListSync api = new FriendListSync();

    @Override
    public boolean isFollowing(int uid) {
        // Answers from FriendApplyManager's recent-apply record and makes no network request.
        return FriendApplyManager.getInstance().isRecentlyApplied(uid);
    }

    @Override
    public void loadFollowState(int uid, ApiObserver observer) {
        FriendApi.addLikeApply(uid, observer);
    }

    @Override
    public void saveUsers(List<UserInfo> users, ApiObserver<List<UserInfo>> observer) {
        api.filterUserList(users, observer);
    }

    @Override
    public void loadUserList(int gender, ApiObserver<List<UserInfo>> observer) {
        RoomApi.getUserSimpleList(gender, new ApiObserver<List<UserSimpleBean>>() {
            @Override
            public void onSuccess(List<UserSimpleBean> userSimpleBeans) {
                // A null list is turned into an error on the caller's observer instead of a
                // success with no data.
                if (userSimpleBeans == null) {
                    observer.onError(new Throwable());
                    return;
                }
                observer.onSuccess(convertToUserInfos(userSimpleBeans));
            }

            @Override
            public void onError(ApiException e) {
                observer.onError(e);
            }
        });
    }

    /**
     * Builds a new list in the same order, with one UserInfo per bean; an empty input gives an
     * empty list.
     */
    private List<UserInfo> convertToUserInfos(List<UserSimpleBean> beans) {
        List<UserInfo> userInfos = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            userInfos.add(beans.get(i).toUserInfo());
        }
        return userInfos;
    }
}
