package com.jalvetor.mutter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.jalvetor.mutter.common.dsbridge.common.dsbridge.DWebView;

/**
 * The bridge WebView of the web pages (WebViewActivity, PureWebViewActivity, the pay page). Android
 * 5.0 and 5.1 crash while inflating a WebView inside an AppCompat activity (the system WebView
 * cannot find its resources in the themed context), so on those versions the view is built on a
 * context made from the application's configuration instead.
 */
public class FixDWebView extends DWebView {

    public FixDWebView(Context context) {
        super(fixContext(context));
    }

    public FixDWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    private static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
