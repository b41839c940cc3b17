/*
 * Binds RoomMicsBlock's two mic containers and its PK rule image after the base mic binding has
 * run. It uses required, type-checked lookups that fail the binding when a view is missing or is
 * of another class. unbind nulls the target first, so a second call throws, then clears the three
 * fields and calls the base unbind.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomMicsBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomMicsBlock target;

  @UiThread
  public RoomMicsBlock_ViewBinding(RoomMicsBlock target, View source) {
    super(target, source);

    this.target = target;

    target.mMicRingsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_ring_id, "field 'mMicRingsContainer'", LinearLayout.class);
    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
    target.ivPkRule = Utils.findRequiredViewAsType(source, R.id.ivPkRule, "field 'ivPkRule'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomMicsBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicRingsContainer = null;
    target.mMicsContainer = null;
    target.ivPkRule = null;

    super.unbind();
  }
}
