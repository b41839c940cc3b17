/*
 * Fetches the user level list by passing the background URL string and the observer unchanged to
 * ServerApi.getLevelList; results arrive typed as a list of UserLevelBean.DataInfoBean.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.UserLevelApi;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

import java.util.List;

public class UserLevelApiImpl implements UserLevelApi {


    @Override
    public void getLevelList(String backgroundUrl, ApiObserver<List<UserLevelBean.DataInfoBean>> callback) {
        ServerApi.getLevelList(backgroundUrl, callback);
    }
}
