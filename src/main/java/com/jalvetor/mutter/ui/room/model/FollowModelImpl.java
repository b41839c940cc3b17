package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.GiftListApi;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;

/**
 * Follow requests sent from a room (FollowPresenter): follows the given user, with the current
 * room as the source.
 */
public class FollowModelImpl implements GiftListApi {

    @Override
    public void loadGiftList(int uid, ApiObserver listener) {
        FriendApi.addFollowApply(uid, RoomController.getInstance().getRoomId(), listener);
    }
}
