package com.jalvetor.mutter.module.login.contract;

/**
 * Loads the signed-in user's own profile.
 */
public interface ProfilePresenterApi {
    void loadCurrentUser();
}
