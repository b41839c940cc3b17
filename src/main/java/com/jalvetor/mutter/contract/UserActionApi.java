/*
 * Declares per-user actions that each take a user and a tag: onUserZ, onUserX, and adding or
 * removing a remark record.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserActionApi {
    void onUserZ(UserInfo user, String tag);

    void onUserX(UserInfo user, String tag);

    void removeRemarkRecord(UserInfo user, String tag);

    void addRemarkRecord(UserInfo user, String tag);
}
