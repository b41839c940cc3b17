/*
 * Fetches a user profile after third-party sign-in, either from WeChat using the token and user
 * key stored in a TokenBean or from the QQ SDK's user-info request. The steps match the same-named
 * methods of LoginApiImpl, and results or errors reach the caller only through the given
 * ApiObserver.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.ThirdPartyLoginApi;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.wxapi.WeChatUserInfoRequest;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ThirdPartyLoginApiImpl implements ThirdPartyLoginApi {

    @Override
    public void getWeChatUserInfo(TokenBean tokenBean, ApiObserver<WeChatUserInfoBean> callback) {
        // Precondition: tokenBean.thirdPartyTk must be non-null; its token and user key are passed
        // on with an empty third argument.
        final TokenBean.ThirdTokenInfoBean thirdPartyTk = tokenBean.thirdPartyTk;
        WeChatUserInfoRequest
                .getWeChatUserInfo(thirdPartyTk.thirdToken, thirdPartyTk.thirdUserKey, "", callback);
    }

    @Override
    public void getQqUserInfo(ApiObserver<QQUserInfo> callback) {
        com.tencent.connect.UserInfo tencent = new com.tencent.connect.UserInfo(NanApplication.appContext, QqShareManager.getInstance().getShareApi());

        // The QQ result is re-parsed from its JSON string into QQUserInfo, and SDK errors keep
        // their code and message inside an ApiException.
        tencent.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // 对返回数据处理
                JSONObject json = (JSONObject) o;
                QQUserInfo userInfo = JsonUtils.fromJson(json.toString(), QQUserInfo.class);
                callback.onSuccess(userInfo);
            }

            @Override
            public void onError(UiError uiError) {
                callback.onError(
                        new ApiException(uiError.errorCode,
                                uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                // Cancellation becomes an ApiException with code -9 and an empty message;
                // onWarning below reports nothing to the callback.
                callback.onError(new ApiException(-9, ""));
            }

            @Override
            public void onWarning(int code) {

            }
        });
    }

}
