/*
 * Receives a LoginPresenter2's results: an ApiException from either a network or a server failure,
 * or the loaded WeChat or QQ profile.
 */
package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

/**
 * The screen of a {@link LoginPresenter2}.
 */
public interface LoginView2 extends BaseView {
    void onNetworkError(ApiException e);

    void onServerError(ApiException e);

    void onWeChatInfoLoaded(WeChatUserInfoBean weChatUserInfoBean);

    void onQqInfoLoaded(QQUserInfo qqUserInfo);
}
