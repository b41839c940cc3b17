/*
 * Connects ChatQuotePopupWindow's container and text view to an inflated layout and releases them.
 * Both views are required, so a missing id or a wrong type makes the lookup throw. unbind nulls
 * the fields and its own target, so a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.talk.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ChatQuotePopupWindow_ViewBinding implements Unbinder {
  private ChatQuotePopupWindow target;

  @UiThread
  public ChatQuotePopupWindow_ViewBinding(ChatQuotePopupWindow target, View source) {
    this.target = target;

    target.clQuote = Utils.findRequiredViewAsType(source, R.id.clPopChatQuote, "field 'clQuote'", ConstraintLayout.class);
    target.mTvQuote = Utils.findRequiredViewAsType(source, R.id.tvPopChatQuoteContent, "field 'mTvQuote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatQuotePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clQuote = null;
    target.mTvQuote = null;
  }
}
