/*
 * Keeps an Activity and a DWebView for subclasses, and forwards callHandler calls to the web view.
 */
package com.jalvetor.mutter.web.bridge;

import android.app.Activity;

import com.jalvetor.mutter.common.dsbridge.common.dsbridge.DWebView;

/**
 *
 * 类描述：{工具类}
 */
public class JsBridgeHelper {

    protected DWebView webView;
    protected Activity activity;

    public JsBridgeHelper(Activity activity, DWebView webView) {
        this.webView = webView;
        this.activity = activity;
    }

    public void callHandler(Object datas, String method) {
        // With a null web view the call does nothing and raises no error.
        if (webView != null){
            webView.callHandler(datas, method);
        }
    }
}
