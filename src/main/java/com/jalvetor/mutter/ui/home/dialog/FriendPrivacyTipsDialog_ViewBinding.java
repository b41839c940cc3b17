/*
 * Binds FriendPrivacyTipsDialog's two TextView fields by id from the source view and nulls them on
 * unbind. A missing or mistyped view fails in the constructor. unbind clears the target first, so
 * a repeated call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class FriendPrivacyTipsDialog_ViewBinding implements Unbinder {
  private FriendPrivacyTipsDialog target;

  @UiThread
  public FriendPrivacyTipsDialog_ViewBinding(FriendPrivacyTipsDialog target, View source) {
    this.target = target;

    target.mOpenPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_user_privacy_btn_id, "field 'mOpenPrivacy'", TextView.class);
    target.mKnow = Utils.findRequiredViewAsType(source, R.id.id_me_ok_id, "field 'mKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendPrivacyTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenPrivacy = null;
    target.mKnow = null;
  }
}
