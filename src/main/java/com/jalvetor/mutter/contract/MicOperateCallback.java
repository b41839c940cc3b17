/*
 * Mic-slot notifications: a user seated at an index, a user leaving, or a user timed with a long
 * value, each with mic id and sfType, plus a close signal and a bare mic id.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface MicOperateCallback {

    void onMicSeated(int micId, int sfType, UserInfo userInfo, int index);

    void onMicLeft(int micId, int sfType, UserInfo userInfo);

    void onMicTimed(int micId, int sfType, UserInfo userInfo, long time);

    void onMicClosed();

    void onMicIndex(int micId);
}
