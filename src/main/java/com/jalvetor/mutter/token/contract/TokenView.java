/*
 * Callbacks through which a view receives either the loaded token or an integer error code.
 */
package com.jalvetor.mutter.token.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface TokenView extends BaseView {
    // 获取token成功
    void onTokenLoaded(String token);

    // token获取失败
    void onTokenError(int errorCode);
}
