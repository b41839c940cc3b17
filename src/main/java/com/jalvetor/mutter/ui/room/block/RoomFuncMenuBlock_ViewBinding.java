/*
 * Connects a RoomFuncMenuBlock to its layout. The constructor finds the list, the backdrop and
 * three shortcut icons in source by id and assigns them to the block, throwing if any is absent or
 * of another type. unbind() nulls those fields and releases the block; a second call throws
 * IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomFuncMenuBlock_ViewBinding implements Unbinder {
  private RoomFuncMenuBlock target;

  @UiThread
  public RoomFuncMenuBlock_ViewBinding(RoomFuncMenuBlock target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mSliceRoomMenu = Utils.findRequiredViewAsType(source, R.id.id_slice_room_menu, "field 'mSliceRoomMenu'", FrameLayout.class);
    target.task = Utils.findRequiredViewAsType(source, R.id.task_id, "field 'task'", ImageView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'shop'", ImageView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group_id, "field 'group'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomFuncMenuBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() fails the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSliceRoomMenu = null;
    target.task = null;
    target.shop = null;
    target.group = null;
  }
}
