/*
 * Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served by any registry):
 * the listener of login, share and user-info requests.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
