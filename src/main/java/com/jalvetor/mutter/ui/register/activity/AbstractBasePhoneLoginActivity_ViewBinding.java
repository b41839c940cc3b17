/*
 * Binds the activity's ViewPager from the inflated view by id and type in the constructor. unbind
 * clears the field and the target reference, and a second unbind throws.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class AbstractBasePhoneLoginActivity_ViewBinding implements Unbinder {
  private AbstractBasePhoneLoginActivity target;

  @UiThread
  public AbstractBasePhoneLoginActivity_ViewBinding(AbstractBasePhoneLoginActivity target,
      View source) {
    this.target = target;

    // Fails if source has no view with this id or if that view is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_id, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractBasePhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
