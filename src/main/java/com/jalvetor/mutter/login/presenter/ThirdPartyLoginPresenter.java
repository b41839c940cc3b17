/*
 * Presenter that fetches third-party profile data through a ThirdPartyLoginApi and relays it to
 * LoginView2 views via eachView. It can fetch QQ user info, or WeChat user info from a token. Each
 * request method wraps the async answer in an anonymous ApiObserver. The two failure paths differ:
 * a QQ failure goes to onNetworkError and a WeChat failure to onServerError, both carrying the
 * ApiException.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.LoginPresenter2;
import com.jalvetor.mutter.module.login.contract.LoginView2;
import com.jalvetor.mutter.module.login.contract.ThirdPartyLoginApi;
import com.jalvetor.mutter.login.impl.ThirdPartyLoginApiImpl;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

public class ThirdPartyLoginPresenter extends BasePresenter<LoginView2> implements LoginPresenter2 {

    /**
     * Created once per presenter, and shared by both the QQ and WeChat requests.
     */
    private ThirdPartyLoginApi api = new ThirdPartyLoginApiImpl();

    public ThirdPartyLoginPresenter(LoginView2 listener) {
        super(listener);
    }

    @Override
    public void requestQQUserInfo() {
        api.getQqUserInfo(new ApiObserver<QQUserInfo>() {
            @Override
            public void onSuccess(QQUserInfo info) {
                // The QQ info is forwarded to the view as received, with no conversion.
                eachView(view -> view.onQqInfoLoaded(info));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onNetworkError(e));
            }
        });
    }

    @Override
    public void requestWeChatUserInfo(TokenBean tokenBean) {
        api.getWeChatUserInfo(tokenBean, new ApiObserver<WeChatUserInfoBean>() {
            @Override
            public void onSuccess(WeChatUserInfoBean userInfo) {
                eachView(view -> view.onWeChatInfoLoaded(userInfo));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onServerError(e));
            }
        });
    }
}
