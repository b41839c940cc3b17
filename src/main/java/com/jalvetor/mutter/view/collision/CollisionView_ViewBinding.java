/*
 * Fills the avatar image and the Lottie score view of a CollisionView from an inflated layout;
 * findRequiredViewAsType throws if either id is absent. unbind clears both fields and can run only
 * once: it nulls its target, so a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.view.collision;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.smssdk.gui.R;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.view.CircleImageView;

public class CollisionView_ViewBinding implements Unbinder {
  private CollisionView target;

  @UiThread
  public CollisionView_ViewBinding(CollisionView target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.lAScore = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.lAScore, "field 'lAScore'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollisionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.lAScore = null;
  }
}
