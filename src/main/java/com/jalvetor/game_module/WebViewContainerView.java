/*
 * A DWebView subclass that configures its web settings as soon as it is built. Both constructors
 * store the context and call initView, which runs initListener to set up JavaScript, storage, file
 * access and the user agent. It also reloads its page on every onResume. Callers can switch
 * between the default cache policy and no caching.
 */
package com.jalvetor.game_module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.game_module.dsweb.dsbridge.DWebView;

public class WebViewContainerView extends DWebView {
    View view;
    Context context;

    public WebViewContainerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public WebViewContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

    }

    /**
     * Enables JavaScript, DOM storage and file access, while blocking file URLs from reading other
     * files or other origins. The user agent gets "app" appended to its current value, so each
     * further call to this public method appends it again.
     */
    public void initListener() {
        initWebView();
        getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        String mUserAgent = getSettings().getUserAgentString();
        getSettings().setUserAgentString(mUserAgent + "app");

        setWebChromeClient(new WebChromeClient());
        getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setJavaScriptEnabled(true);
    }

    public void initView(Context context) {
        initListener();
    }

    @Override
    public void onResume() {
        // Reloading after the parent's onResume refreshes the current page whenever the view
        // resumes.
        super.onResume();
        reload();
    }

    /**
     * 设置对应的缓存模式
     * @param cacheMode 1，默认缓存策略;其他，不使用缓存
     */
    public void setDWebViewCacheMode(int cacheMode) {
        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            // Only 1 selects LOAD_DEFAULT; 0, 2 or any other value selects LOAD_NO_CACHE. When the
            // settings are null, the mode is left untouched.
            if (cacheMode == 1) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                // 不使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }
    }
}
