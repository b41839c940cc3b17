/*
 * Reads the room blacklist one page at a time and takes entries off it. Both calls go straight to
 * RoomApiRequests and report through the caller's observer, and no state is kept between calls.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.SfUserApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

import java.util.List;

/**
 * The room's blacklist (UserListPresenter, BlacklistRoomActivity): a page of kicked users
 * ("voice_user_black_list") and taking users off the list ("voice_unkick").
 */
public class UserListModelImpl implements SfUserApi {

    @Override
    public void loadSfUsers(int roomNo, String uid, long time, int page, int pageSize, ApiObserver<List<UserInfoSfBean>> listener) {
        RoomApiRequests.getVoiceUserBlackList(roomNo, uid, time, page, pageSize, listener);
    }

    @Override
    public void sendSfRequest(int roomNo, String status, String key, ApiObserver listener) {
        // Besides the room number, status and key, the request carries a UserInfo built for the
        // current user by UserInfo.BuildSelf().
        RoomApiRequests.unkickVoice(roomNo, status, key, UserInfo.BuildSelf(), listener);
    }
}
