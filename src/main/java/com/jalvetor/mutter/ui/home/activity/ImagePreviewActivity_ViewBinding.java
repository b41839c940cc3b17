/*
 * Looks up the big image view and the send text view in an ImagePreviewActivity layout, assigns
 * them to the activity's fields, and clears them again on unbind.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.views.MyBigImgView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails while binding.
    target.mPic = Utils.findRequiredViewAsType(source, R.id.big_img_id, "field 'mPic'", MyBigImgView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.tv_send_id, "field 'mSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // Unbind works only once: target is nulled before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPic = null;
    target.mSend = null;
  }
}
