/*
 * Finds the back ImageView in a QuickMatchActivity layout, assigns it to ivBack, and nulls it
 * again on unbind.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class QuickMatchActivity_ViewBinding implements Unbinder {
  private QuickMatchActivity target;

  @UiThread
  public QuickMatchActivity_ViewBinding(QuickMatchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMatchActivity target = this.target;
    // A repeat unbind throws because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
