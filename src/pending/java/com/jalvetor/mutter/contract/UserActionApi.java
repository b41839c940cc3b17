package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * Add and remove take the same UserInfo and tag arguments.
 */
public interface UserActionApi {
    void removeUser(UserInfo user, String tag);

    void addUser(UserInfo user, String tag);
}
