/*
 * View contract for talk-session notifications: start, stop, wait, lock, and a timeout with a
 * count; users entering or leaving; four argument-free mode signals; and a mic index.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface ChorusEventListener extends BaseView {

    void onTalkStart();

    void onTalkTimeout(int talkTimes);

    void onTalkStop();

    void onTalkWait();

    void onTalkLocked();

    void onTalkUserEnter(UserInfo userInfo);

    void onTalkUserLeave(UserInfo userInfo);

    void onTalkSix();

    void onTalkFour();

    void onTalkOpen();

    void onTalkNone();

    void onTalkMicIndex(int index);
}
