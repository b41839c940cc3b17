/*
 * Declares the same single getUsers method as UserListProvider, as a separate type.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface UserListProvider2 {
    List<UserInfo> getUsers();
}
