/*
 * Fills the single tvTip field of a chat-access row holder from its row view, and nulls it again
 * in unbind so the holder stops holding that view.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * Binds the view fields of TalkActivity.ChatAccessMessageHolder from its row view and clears them in unbind().
 */
public class TalkActivity$ChatAccessMessageHolder_ViewBinding implements Unbinder {
  private TalkActivity.ChatAccessMessageHolder target;

  @UiThread
  public TalkActivity$ChatAccessMessageHolder_ViewBinding(TalkActivity.ChatAccessMessageHolder target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity.ChatAccessMessageHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once; clearing target on the next line is what arms this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
