/*
 * Binds the two views of a PackageHeaderHolder, the level description text and the ScoreStarsView,
 * from its item view. Each lookup throws an IllegalStateException if the view is missing or of
 * another type. unbind clears both fields and throws if it is called again on the same binding.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.ScoreStarsView;

public class MyPackageFragment$PackageHeaderHolder_ViewBinding implements Unbinder {
  private MyPackageFragment.PackageHeaderHolder b;

  @UiThread
  public MyPackageFragment$PackageHeaderHolder_ViewBinding(MyPackageFragment.PackageHeaderHolder target,
      View source) {
    this.b = target;

    target.levelDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_level_des_id, "field 'levelDesc'", TextView.class);
    target.headStars = Utils.findRequiredViewAsType(source, R.id.star_user_star_id, "field 'headStars'", ScoreStarsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageHeaderHolder target = b;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    b = null;

    target.levelDesc = null;
    target.headStars = null;
  }
}
