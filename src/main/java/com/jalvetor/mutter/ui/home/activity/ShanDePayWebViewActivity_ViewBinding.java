/*
 * Binds the toolbar, web view, progress bar and root layout of ShanDePayWebViewActivity from an
 * inflated view into the activity's fields, and nulls them again on unbind. Each lookup is
 * required, so a layout that lacks any of the four ids, or holds a view of another type there,
 * fails in the constructor.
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

public class ShanDePayWebViewActivity_ViewBinding implements Unbinder {
  private ShanDePayWebViewActivity target;

  @UiThread
  public ShanDePayWebViewActivity_ViewBinding(ShanDePayWebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'mToolbar'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", FixDWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_id, "field 'mProgressBar'", ProgressBar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.base_view_id, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShanDePayWebViewActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call throws; callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mRootView = null;
  }
}
