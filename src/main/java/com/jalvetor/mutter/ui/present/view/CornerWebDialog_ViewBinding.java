/*
 * Connects CornerWebDialog's WebView and progress bar fields to views in the inflated content. The
 * constructor looks up each view by ID and assigns it, and unbind clears both fields and may run
 * only once per binding.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class CornerWebDialog_ViewBinding implements Unbinder {
  private CornerWebDialog target;

  @UiThread
  public CornerWebDialog_ViewBinding(CornerWebDialog target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_id, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CornerWebDialog target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
