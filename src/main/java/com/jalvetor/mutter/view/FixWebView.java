package com.jalvetor.mutter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The plain WebView of the web dialogs and pages (first recharge, turntable, daily task, noble
 * detail). Android 5.0 and 5.1 crash while inflating a WebView inside an AppCompat activity (the
 * system WebView cannot find its resources in the themed context), so on those versions the view is
 * built on a context made from the application's configuration instead, as FixDWebView does.
 */
public class FixWebView extends WebView {

    public FixWebView(Context context) {
        super(fixContext(context));
    }

    public FixWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixContext(context), attrs, defStyleAttr);
    }

    private static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
