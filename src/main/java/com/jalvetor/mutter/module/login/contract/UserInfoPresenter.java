package com.jalvetor.mutter.module.login.contract;

/**
 * Loads another user's info by id.
 */
public interface UserInfoPresenter {
    void loadUserInfo(String userId);
}
