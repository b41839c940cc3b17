package com.jalvetor.mutter.module.login.contract;

import cn.fly.verify.datatype.VerifyResult;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

/**
 * The login requests: by SMS code, one-key (carrier) login, QQ and WeChat, and the third-party
 * user info that registration fills in from.
 */
public interface LoginApi extends ThirdPartyLoginApi {
    void loginByMobileCode(int loginType, String mobile, String code, ApiObserver<TokenBean> callback);

    void loginByQq(String openId, String accessToken, ApiObserver<TokenBean> callback);

    void loginByCarrierVerify(VerifyResult verifyResult, String openId, String accessToken, ApiObserver<TokenBean> callback);

    void loginByWeChat(String code, ApiObserver<TokenBean> callback);
}
