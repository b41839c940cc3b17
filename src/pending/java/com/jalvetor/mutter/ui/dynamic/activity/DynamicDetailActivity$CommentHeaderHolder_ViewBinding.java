/*
 * Finds the comment header holder's single text view in an inflated view and stores it in
 * tvEmptyame, then clears it again in unbind. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class DynamicDetailActivity$CommentHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings were already
   * cleared.
   */
  private DynamicDetailActivity.CommentHeaderHolder target;

  @UiThread
  public DynamicDetailActivity$CommentHeaderHolder_ViewBinding(
      DynamicDetailActivity.CommentHeaderHolder target, View source) {
    this.target = target;

    target.tvEmptyame = Utils.findRequiredViewAsType(source, R.id.tv_header_empty, "field 'tvEmptyame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity.CommentHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyame = null;
  }
}
