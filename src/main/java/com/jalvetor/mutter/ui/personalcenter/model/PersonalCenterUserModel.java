/*
 * Sends requests for the logged-in user, reading the uid from UserSessionManager each time a
 * method is called.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.presenter.BaseModel;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;

public class PersonalCenterUserModel implements BaseModel {

    public void fetchUserInfo(ApiObserver apiObserver) {
        // getUser() must return a user here, or reading uid throws a NullPointerException.
        ServiceApi.setUserLoginMode(UserSessionManager.getInstance().getUser().uid,4, apiObserver);
    }

    public void fetchUserSetting(String code, ApiObserver apiObserver) {
        ServiceApi.checkUserCode(UserSessionManager.getInstance().getUser().uid,code,apiObserver);
    }
}
