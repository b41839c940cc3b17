/*
 * Wraps one HTTP call that fetches WeChat user information for an app id, secret and login code;
 * it applies the ApiSchedulers transformer and delivers the result or error to the caller's
 * ApiObserver.
 */
package com.jalvetor.mutter.wxapi;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

/**
 * Class Name：WeChatUserInfoRequest
 * <p>
 * Class Describe：微信用户信息接口请求方法
 */
public class WeChatUserInfoRequest {

    /**
     * 获取微信个人信息
     *
     * @param appId    微信appId
     * @param secret   微信secret密钥
     * @param code     微信code
     */
    public static void getWeChatUserInfo(String appId, String secret, String code, ApiObserver<WeChatUserInfoBean> observer) {
        HttpManager.getInstance().getApiService()
                .getWeChatUserInfo(appId, secret, code)
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
