/*
 * Binds the toolbar, web view, progress bar and root layout of a PureWebViewActivity by id into
 * its fields. On unbind it clears them so the activity no longer holds those views.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.FixDWebView;

public class PureWebViewActivity_ViewBinding implements Unbinder {
  private PureWebViewActivity target;

  @UiThread
  public PureWebViewActivity_ViewBinding(PureWebViewActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws while binding.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'mToolbar'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", FixDWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_id, "field 'mProgressBar'", ProgressBar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.base_view_id, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PureWebViewActivity target = this.target;
    // Unbind may run only once. target is nulled before the fields are cleared, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mRootView = null;
  }
}
