/*
 * Receives the WebJsApi bridge calls that the web page's host must handle: message dispatch,
 * player, payment, back lock and loading indicator.
 */
package com.jalvetor.mutter.jsbridge;

import com.jalvetor.mutter.common.dsbridge.common.core.bean.WebPlayerBean;

public interface WebJsCallback {
    void dispatchMessage(String message);
    void closePlayer();
    void openPlayer(WebPlayerBean webPlayerBean);
    void payment(String message);
    void lockBack();
    void showLoading();
    void hideLoading();
}
