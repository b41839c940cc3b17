/*
 * Implements the login contract by turning each sign-in method's credentials into a request to
 * ServerApi or a platform SDK, with the outcome delivered only through the given ApiObserver.
 * Mobile-code, QQ and carrier logins serialize their fields into a Gson JsonObject string sent
 * with a login type. WeChat login sends its code string as is. The two user-info methods fetch a
 * profile either from WeChat, using the third-party token in a TokenBean, or from the QQ SDK.
 */
package com.jalvetor.mutter.login.impl;

import cn.fly.verify.datatype.VerifyResult;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.LoginApi;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.wxapi.WeChatUserInfoRequest;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.google.gson.JsonObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 登录API接口
 */
public class LoginApiImpl implements LoginApi {

    @Override
    public void getWeChatUserInfo(TokenBean tokenBean, ApiObserver<WeChatUserInfoBean> callback) {
        // Precondition: tokenBean.thirdPartyTk must be set, since its token and user key are
        // dereferenced here; the third argument is passed as an empty string.
        final TokenBean.ThirdTokenInfoBean thirdPartyTk = tokenBean.thirdPartyTk;
        WeChatUserInfoRequest
                .getWeChatUserInfo(thirdPartyTk.thirdToken, thirdPartyTk.thirdUserKey, "", callback);
    }

    @Override
    public void getQqUserInfo(ApiObserver<QQUserInfo> callback) {
        com.tencent.connect.UserInfo tencent = new com.tencent.connect.UserInfo(NanApplication.appContext, QqShareManager.getInstance().getShareApi());
        // Each listener outcome except onWarning maps to exactly one callback call.
        tencent.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // 对返回数据处理
                JSONObject json = (JSONObject) o;
                // The SDK result is cast to JSONObject and re-parsed through its string form into
                // QQUserInfo.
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
                // Cancellation is reported as an error with code -9 and an empty message, so
                // callers see it on the same path as SDK errors.
                callback.onError(new ApiException(-9, ""));
            }

            @Override
            public void onWarning(int code) {

            }
        });
    }

    @Override
    public void loginByMobileCode(int loginType, String mobile, String code, ApiObserver<TokenBean> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("code", code);
        // The data string has the form {"mobile":…,"code":…}; unlike the QQ, carrier and WeChat
        // logins, the login type comes from the caller.
        ServerApi.loginByThirdParty(data.toString(), loginType, callback);
    }

    @Override
    public void loginByQq(String openId, String accessToken, ApiObserver<TokenBean> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("openid", openId);
        data.addProperty("access_token", accessToken);
        // QQ login sends openid and access_token as a JSON string with the fixed login type 9.
        ServerApi.loginByThirdParty(data.toString(), 9, callback);
    }

    @Override
    public void loginByCarrierVerify(VerifyResult verifyResult, String openId, String accessToken, ApiObserver<TokenBean> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("token", verifyResult.getToken());
        data.addProperty("opToken", verifyResult.getOpToken());
        data.addProperty("operator", verifyResult.getOperator());

        // Carrier verification sends the SDK's token, opToken and operator with type 18, and
        // unlike the other logins it also passes openId and accessToken, through
        // loginByThirdPartyFull.
        ServerApi.loginByThirdPartyFull(data.toString(), 18, openId, accessToken, callback);
    }

    @Override
    public void loginByWeChat(String code, ApiObserver<TokenBean> callback) {
        LogUtils.log("LoginFifthActivity", "loginByWeChat");
        // WeChat login passes the code itself as the data string, not wrapped in JSON, with type
        // 8.
        ServerApi.loginByThirdParty(code, 8, callback);
    }
}
