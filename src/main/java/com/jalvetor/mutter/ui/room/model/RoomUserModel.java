/*
 * Forwards per-user room requests for a room and mic slot to RoomApiRequests.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.contract.UserSfCallback;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

public class RoomUserModel implements UserSfCallback {
    /**
     * user must be non-null, because its uid is read here. The acting user comes from
     * UserInfo.BuildSelf() and is sent alongside the target user and t.
     */
    @Override public void getSfTimed(int rid, int mic, UserInfo user, long t, ApiObserver o) {RoomApiRequests.banVoiceMessage(rid, mic, user.getUid(), t, UserInfo.BuildSelf(), user, o);}
    @Override public void getSf(int rid, int mic, UserInfo user, ApiObserver o) {RoomApiRequests.unbanVoiceMessage(rid, mic, user.getUid(), UserInfo.BuildSelf(), user, o);}
    @Override public void getSfList(int rid, int mic, int uid, ApiObserver<UserInfoSfBean> o) {RoomApiRequests.getVoiceUser(rid, mic, uid, o);}
}
