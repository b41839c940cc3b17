/*
 * Binds and unbinds RoomGiftShowBlock's gift view in the ButterKnife style. The constructor finds
 * the required GiftShowPreView by id in source and writes it into the block's field, and unbind
 * clears that field.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;

public class RoomGiftShowBlock_ViewBinding implements Unbinder {
  private RoomGiftShowBlock target;

  @UiThread
  public RoomGiftShowBlock_ViewBinding(RoomGiftShowBlock target, View source) {
    this.target = target;

    target.mGifShowView = Utils.findRequiredViewAsType(source, R.id.gifshowview_id, "field 'mGifShowView'", GiftShowPreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomGiftShowBlock target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifShowView = null;
  }
}
