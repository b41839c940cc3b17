/*
 * Binds the three views of a QRCodeSavePerActivity to its fields in the constructor; each lookup
 * throws IllegalStateException if the id is missing from source or has the wrong class. unbind()
 * nulls those same fields once and throws if called again.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class QRCodeSavePerActivity_ViewBinding implements Unbinder {
  private QRCodeSavePerActivity target;

  @UiThread
  public QRCodeSavePerActivity_ViewBinding(QRCodeSavePerActivity target, View source) {
    this.target = target;

    target.qrCode = Utils.findRequiredViewAsType(source, R.id.iv_center_id, "field 'qrCode'", ImageView.class);
    target.cropContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_id, "field 'cropContainer'", FrameLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.tv_save_id, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeSavePerActivity target = this.target;
    // target is nulled just after this check, so a repeated unbind() reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.cropContainer = null;
    target.save = null;
  }
}
