/*
 * Notifies of a user joining, of a target user, and of a plain int position.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface MicUserCallback {

    void onUserJoin(UserInfo userInfo);

    void onUserTarget(UserInfo userInfo);

    void onPosition(int position);

}
