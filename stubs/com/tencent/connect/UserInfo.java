/*
 * Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served by any registry):
 * UserInfo, which asks the QQ server for the signed-in user's profile. The QQ server can't be
 * reached here: without a valid session the request answers "not signed in" (the SDK's 100030
 * "token invalid" code), and with one it answers that the network is unavailable.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    static final int ERROR_TOKEN_INVALID = 100030;
    static final int ERROR_NETWORK = -2;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        final UiError error = token == null || !token.isSessionValid()
                ? new UiError(ERROR_TOKEN_INVALID, "not signed in", "no valid QQ session")
                : new UiError(ERROR_NETWORK, "network unavailable", "the QQ server can't be reached");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
        }
    }
}
