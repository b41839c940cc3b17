/*
 * Looks up the eleven views WebViewActivity uses from an inflated view hierarchy and stores them
 * in the activity's fields, and unbind later nulls those same fields so the activity stops holding
 * them. Besides the toolbar, web view, root layout and two loading indicators, it binds a
 * no-network panel with its back icon, request text, description and image, plus a web player
 * view. The constructor runs on the UI thread and must finish before the activity reads any of
 * these fields.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.FixDWebView;
import com.jalvetor.mutter.view.WebPlayerView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws
    // IllegalStateException here instead of leaving a null field for later code to trip over.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'mToolbar'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", FixDWebView.class);
    target.progressLottie = Utils.findRequiredViewAsType(source, R.id.progressLottie, "field 'progressLottie'", LottieAnimationView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_id, "field 'mProgressBar'", ProgressBar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.base_view_id, "field 'mRootView'", LinearLayout.class);
    target.lyNoNetwork = Utils.findRequiredViewAsType(source, R.id.lyNoNetwork, "field 'lyNoNetwork'", ConstraintLayout.class);
    target.ivNoNetworkBack = Utils.findRequiredViewAsType(source, R.id.ivNoNetworkBack, "field 'ivNoNetworkBack'", ImageView.class);
    target.tvNoNetworkRequest = Utils.findRequiredViewAsType(source, R.id.tvNoNetworkRequest, "field 'tvNoNetworkRequest'", TextView.class);
    target.tvNoNetworkDes = Utils.findRequiredViewAsType(source, R.id.tvNoNetworkDes, "field 'tvNoNetworkDes'", TextView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.ivNoNetwork, "field 'ivNoNetwork'", ImageView.class);
    target.webPlayerView = Utils.findRequiredViewAsType(source, R.id.webPlayerView, "field 'webPlayerView'", WebPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Only the first unbind clears the fields below; once target is nulled, any further call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.progressLottie = null;
    target.mProgressBar = null;
    target.mRootView = null;
    target.lyNoNetwork = null;
    target.ivNoNetworkBack = null;
    target.tvNoNetworkRequest = null;
    target.tvNoNetworkDes = null;
    target.ivNoNetwork = null;
    target.webPlayerView = null;
  }
}
