package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.core.net.callback.ApiCallback;
import com.jalvetor.mutter.data.remote.api.ApiRequests;
import com.jalvetor.mutter.module.login.api.UserLevelApi;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

import java.util.List;

public class UserLevelApiImpl implements UserLevelApi {


    @Override
    public void getLevelList(String backgroundUrl, ApiCallback<List<UserLevelBean.DataInfoBean>> callback) {
        ApiRequests.getLevelList(backgroundUrl, callback);
    }
}
