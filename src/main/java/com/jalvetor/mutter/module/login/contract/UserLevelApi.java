/*
 * One request whose answer is a list of UserLevelBean.DataInfoBean entries, delivered through the
 * ApiObserver callback.
 */
package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

import java.util.List;

/**
 * A user's level list.
 */
public interface UserLevelApi {
    void getLevelList(String backgroundUrl, ApiObserver<List<UserLevelBean.DataInfoBean>> callback);
}
