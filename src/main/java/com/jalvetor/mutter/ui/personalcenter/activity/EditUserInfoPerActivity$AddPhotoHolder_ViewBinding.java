/*
 * Binds the add-photo tile's holder to its layout. The constructor finds the required frame view
 * in the item view and stores it on the holder, and unbind clears it again.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class EditUserInfoPerActivity$AddPhotoHolder_ViewBinding implements Unbinder {
  private EditUserInfoPerActivity.AddPhotoHolder target;

  @UiThread
  public EditUserInfoPerActivity$AddPhotoHolder_ViewBinding(EditUserInfoPerActivity.AddPhotoHolder target,
      View source) {
    this.target = target;

    target.flAddPhoto = Utils.findRequiredViewAsType(source, R.id.fl_add_pic_id, "field 'flAddPhoto'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoPerActivity.AddPhotoHolder target = this.target;
    // The target is read and then nulled before the field is cleared, so a second unbind fails
    // here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAddPhoto = null;
  }
}
