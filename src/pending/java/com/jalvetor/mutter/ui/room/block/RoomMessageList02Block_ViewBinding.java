/*
 * Butter Knife-style binder for RoomMessageList02Block. The constructor finds the message
 * RecyclerView, the new-message tip, the hour layout and the hour-rank text in the inflated view
 * and assigns them to the block's fields. unbind sets them back to null and clears the target, so
 * it can succeed only once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomMessageList02Block_ViewBinding implements Unbinder {
  private RoomMessageList02Block target;

  @UiThread
  public RoomMessageList02Block_ViewBinding(RoomMessageList02Block target, View source) {
    this.target = target;

    // Every lookup is required and throws if the id is absent or the view has an unexpected type.
    target.mRecyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.id_debris_room_msg_list_id, "field 'mRecyclerViewMessage'", RecyclerView.class);
    target.mLlNewMessageTip = Utils.findRequiredViewAsType(source, R.id.ll_debris_room_new_message_tip_id, "field 'mLlNewMessageTip'", LinearLayout.class);
    target.hourLayout = Utils.findRequiredViewAsType(source, R.id.hourLayout, "field 'hourLayout'", LinearLayout.class);
    target.hourRankTv = Utils.findRequiredViewAsType(source, R.id.hourRankTv, "field 'hourRankTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMessageList02Block target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of running again.
    this.target = null;

    target.mRecyclerViewMessage = null;
    target.mLlNewMessageTip = null;
    target.hourLayout = null;
    target.hourRankTv = null;
  }
}
