/*
 * Adds the eight-mic block's own views to the shared mic-block binding: two LinearLayout
 * containers for rings and mics, plus four background images. The parent constructor binds the
 * inherited fields first. unbind() clears this class's fields and then delegates to the parent, so
 * teardown runs child-first.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomMics8Block_ViewBinding extends BaseMicsBlock_ViewBinding {
  /**
   * Kept apart from the parent's target, so this class can null its own fields and detect a
   * repeated unbind().
   */
  private RoomMics8Block target;

  @UiThread
  public RoomMics8Block_ViewBinding(RoomMics8Block target, View source) {
    super(target, source);

    this.target = target;

    target.mMicRingsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_ring_id, "field 'mMicRingsContainer'", LinearLayout.class);
    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
    target.ivMicBg1 = Utils.findRequiredViewAsType(source, R.id.ivMicBg1, "field 'ivMicBg1'", ImageView.class);
    target.ivMicBg2 = Utils.findRequiredViewAsType(source, R.id.ivMicBg2, "field 'ivMicBg2'", ImageView.class);
    target.ivMicBg3 = Utils.findRequiredViewAsType(source, R.id.ivMicBg3, "field 'ivMicBg3'", ImageView.class);
    target.ivMicBg4 = Utils.findRequiredViewAsType(source, R.id.ivMicBg4, "field 'ivMicBg4'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomMics8Block target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicRingsContainer = null;
    target.mMicsContainer = null;
    target.ivMicBg1 = null;
    target.ivMicBg2 = null;
    target.ivMicBg3 = null;
    target.ivMicBg4 = null;

    // Called last, so the parent clears the inherited fields and its own target after this class's
    // fields are gone.
    super.unbind();
  }
}
