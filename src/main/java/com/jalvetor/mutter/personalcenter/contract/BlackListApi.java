/*
 * Contract for loading a BlackListPerBean for a type and a user id through an ApiObserver.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

/**
 * 黑名单api
 */
public interface BlackListApi {
    void loadBlackList(int type, int userId, ApiObserver<BlackListPerBean> observer);
}
