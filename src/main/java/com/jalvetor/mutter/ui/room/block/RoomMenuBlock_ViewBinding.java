/*
 * Binds the room-menu block's list, container and slice views from a source view into the block's
 * fields, and nulls them on unbind. The binding holds the target only until unbind() runs, and a
 * second unbind() throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomMenuBlock_ViewBinding implements Unbinder {
  private RoomMenuBlock target;

  @UiThread
  public RoomMenuBlock_ViewBinding(RoomMenuBlock target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
    // The container field is filled as a LinearLayout, so the view at this id must be one, or the
    // typed lookup fails.
    target.mFlRoomMenuContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_room_more_cont_id, "field 'mFlRoomMenuContainer'", LinearLayout.class);
    target.mSliceRoomMenu = Utils.findRequiredViewAsType(source, R.id.id_slice_room_menu, "field 'mSliceRoomMenu'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMenuBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFlRoomMenuContainer = null;
    target.mSliceRoomMenu = null;
  }
}
