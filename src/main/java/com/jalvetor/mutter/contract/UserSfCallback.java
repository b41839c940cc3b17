/*
 * Three Sf requests, each taking an sfType and a current index: a timed one carrying a long time,
 * a plain one aimed at a user, and a list query by mic id whose ApiObserver is typed to
 * UserInfoSfBean.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

public interface UserSfCallback {

    void getSfTimed(int sfType, int curIndex, UserInfo toUserInfo, long time, ApiObserver observer);

    void getSf(int sfType, int curIndex, UserInfo toUserInfo, ApiObserver observer);

    void getSfList(int micId, int sfType, int curIndex, ApiObserver<UserInfoSfBean> observer);
}
