/*
 * Binds the two mic container fields of RoomMicsAccompanyBlock on top of what the base mic binding
 * sets, and clears them on unbind. The base constructor runs first. unbind nulls the target,
 * clears both fields and then calls the base unbind, so a second unbind call throws
 * IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomMicsAccompanyBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomMicsAccompanyBlock target;

  @UiThread
  public RoomMicsAccompanyBlock_ViewBinding(RoomMicsAccompanyBlock target, View source) {
    super(target, source);

    this.target = target;

    target.mMicRingsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_ring_id, "field 'mMicRingsContainer'", LinearLayout.class);
    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomMicsAccompanyBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicRingsContainer = null;
    target.mMicsContainer = null;

    super.unbind();
  }
}
