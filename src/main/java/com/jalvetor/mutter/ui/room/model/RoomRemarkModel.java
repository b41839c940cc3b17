package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * Friend requests made from a room's user card (UserRemarkPresenter): the remark and the title
 * of a friend, and adding or cancelling the follow.
 */
public class RoomRemarkModel {

    public void saveRemark(UserInfo user, String remark, ApiObserver<Object> listener) {
        FriendApi.updateFriendRemarks(user.getUid(), remark, listener);
    }

    public void setRemark(UserInfo user, String title, ApiObserver<Object> listener) {
        FriendApi.updateFriendTitle(user.getUid(), title, listener);
    }

    public void addRecord(UserInfo user, String remark, ApiObserver<Object> listener) {
        FriendApi.subscribeFriend(user.getUid(), remark, listener);
    }

    public void removeRecord(UserInfo user, String remark, ApiObserver<Object> listener) {
        FriendApi.cancelFollow(user.getUid(), listener);
    }
}
