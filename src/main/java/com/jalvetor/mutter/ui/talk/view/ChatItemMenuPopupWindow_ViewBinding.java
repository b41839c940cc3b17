/*
 * Connects ChatItemMenuPopupWindow's separators and four action views to an inflated layout and
 * releases them. The constructor finds each id in source and writes it into the popup's
 * package-private fields. unbind nulls them and its own target, so calling it twice throws
 * IllegalStateException.
 */
package com.jalvetor.mutter.ui.talk.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ChatItemMenuPopupWindow_ViewBinding implements Unbinder {
  private ChatItemMenuPopupWindow target;

  /**
   * All ids are required: a missing id, or an action view that is not a TextView, makes the lookup
   * throw, so the layout must hold all seven.
   */
  @UiThread
  public ChatItemMenuPopupWindow_ViewBinding(ChatItemMenuPopupWindow target, View source) {
    this.target = target;

    target.gap1 = Utils.findRequiredView(source, R.id.gap1, "field 'gap1'");
    target.gap2 = Utils.findRequiredView(source, R.id.gap2, "field 'gap2'");
    target.gap3 = Utils.findRequiredView(source, R.id.gap3, "field 'gap3'");
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'mTvCopy'", TextView.class);
    target.mTvRevoke = Utils.findRequiredViewAsType(source, R.id.tvRevoke, "field 'mTvRevoke'", TextView.class);
    target.mTvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'mTvQuote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatItemMenuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gap1 = null;
    target.gap2 = null;
    target.gap3 = null;
    target.mTvDelete = null;
    target.mTvCopy = null;
    target.mTvRevoke = null;
    target.mTvQuote = null;
  }
}
