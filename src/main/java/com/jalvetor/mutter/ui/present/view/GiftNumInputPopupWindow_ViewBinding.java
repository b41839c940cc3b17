/*
 * Connects GiftNumInputPopupWindow's input field and send icon to views in its content layout. It
 * fails at construction if either ID is missing or has the wrong type, and unbind clears both
 * fields.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class GiftNumInputPopupWindow_ViewBinding implements Unbinder {
  private GiftNumInputPopupWindow target;

  @UiThread
  public GiftNumInputPopupWindow_ViewBinding(GiftNumInputPopupWindow target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.et_des_content_id, "field 'content'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send_id, "field 'ivSend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftNumInputPopupWindow target = this.target;
    // Unbinding twice throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ivSend = null;
  }
}
