package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * User and mic actions: fetch a user's detail, apply for a mic for a target user with a type, kick
 * from a mic, send a gift with a long money amount, and lock a mic for a target user. Only the
 * detail request has a typed ApiObserver.
 */
public interface UserActionCallback {

    void getUserDetail(int targetUid, ApiObserver<UserDetailPerBean> observer);

    void applyMic(int roomId, int micId, UserInfo targetUser, int type, ApiObserver observer);

    void kickFromMic(int roomId, int micId, ApiObserver observer);

    void sendMicGift(int roomId, int micId, UserInfo targetUser, long money, ApiObserver observer);

    void lockMic(int roomId, int micId, UserInfo targetUser, ApiObserver observer);
}
