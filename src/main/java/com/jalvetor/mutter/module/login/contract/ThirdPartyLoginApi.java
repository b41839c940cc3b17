package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

/**
 * The WeChat and QQ profile of the user who logged in through them.
 */
public interface ThirdPartyLoginApi {
    void getWeChatUserInfo(TokenBean tokenBean, ApiObserver<WeChatUserInfoBean> callback);

    void getQqUserInfo(ApiObserver<QQUserInfo> callback);
}
