package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.contract.UserActionCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * Actions on a room user from the message list and the user card (RoomUserPresenter): the user's
 * details, inviting to a seat, leaving one's own seat, taking a user off a seat and kicking a user
 * out of the room for some minutes.
 */
public class RoomUserModelImpl implements UserActionCallback {

    @Override
    public void getUserDetail(int targetUid, ApiObserver<UserDetailPerBean> observer) {
        ServiceApi.fetchUserDetail(String.valueOf(targetUid), observer);
    }

    /** Invites the user to a seat ("voice_microphone_invite"); position is the seat, 0 = any. */
    @Override
    public void applyMic(int roomId, int userId, UserInfo targetUser, int position, ApiObserver observer) {
        RoomApiRequests.inviteToMicrophone(roomId, userId, targetUser, position, observer);
    }

    /** The current user leaves their seat ("voice_microphone_down"). */
    @Override
    public void kickFromMic(int roomId, int roomType, ApiObserver observer) {
        RoomApiRequests.downMicrophone(roomId, UserSessionManager.getInstance().getUid(), UserInfo.BuildSelf(), observer);
    }

    /** Kicks the user out of the room for the given minutes ("voice_kick"). */
    @Override
    public void sendMicGift(int roomId, int userId, UserInfo operator, long minutes, ApiObserver observer) {
        RoomApiRequests.kickFromVoice(roomId, userId, operator, minutes, observer);
    }

    /** Takes the user off their seat ("voice_microphone_kick"). */
    @Override
    public void lockMic(int roomId, int userId, UserInfo targetUser, ApiObserver observer) {
        RoomApiRequests.kickFromMicrophone(roomId, userId, targetUser, observer);
    }
}
