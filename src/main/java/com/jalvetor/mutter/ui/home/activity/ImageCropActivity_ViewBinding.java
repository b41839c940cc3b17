/*
 * Binds ImageCropActivity's image view, back button and done text to views in its layout, checking
 * each view's class, and nulls them in unbind. After unbind, mPicView is null, which is the case
 * the activity's save callbacks test for.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.views.MyBigImgView;

public class ImageCropActivity_ViewBinding implements Unbinder {
  private ImageCropActivity target;

  @UiThread
  public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
    this.target = target;

    target.mPicView = Utils.findRequiredViewAsType(source, R.id.big_img_id, "field 'mPicView'", MyBigImgView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mBack'", ImageView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.tv_complete_id, "field 'mFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCropActivity target = this.target;
    // Only one unbind per binding succeeds; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicView = null;
    target.mBack = null;
    target.mFinish = null;
  }
}
