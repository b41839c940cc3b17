/*
 * Exposes a list of users through one getUsers method. UserListProvider2 declares the identical
 * method.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface UserListProvider {
    List<UserInfo> getUsers();
}
