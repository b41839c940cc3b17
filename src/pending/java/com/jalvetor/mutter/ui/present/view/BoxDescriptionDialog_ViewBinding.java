/*
 * Finds the WebView and the ProgressBar in a BoxDescriptionDialog's view tree by id, checks each
 * type, and assigns them to the dialog's fields. unbind nulls both fields and the dialog
 * reference.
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

/**
 * Binds the views of a {@link BoxDescriptionDialog}.
 */
public class BoxDescriptionDialog_ViewBinding implements Unbinder {
  private BoxDescriptionDialog target;

  @UiThread
  public BoxDescriptionDialog_ViewBinding(BoxDescriptionDialog target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source,
        R.id.webView, "field 'mWebView'", WebView.class);

    target.mProgressBar = Utils.findRequiredViewAsType(source,
        R.id.progress_bar_id, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxDescriptionDialog target = this.target;
    // After the first unbind the target is null, so a repeated unbind throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    target.mProgressBar = null;

    this.target = null;
  }
}
