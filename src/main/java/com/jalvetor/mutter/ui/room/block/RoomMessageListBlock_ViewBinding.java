/*
 * Attaches the message-list block's five views to its fields from an inflated source view: the
 * touch-aware group, the message list, the new-message tip, the expand control and the quick list.
 * unbind() detaches them once. It clears its own target reference first, so a repeated call throws
 * instead of touching the block again.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.TouchAwareConstraintLayout;

public class RoomMessageListBlock_ViewBinding implements Unbinder {
  private RoomMessageListBlock target;

  @UiThread
  public RoomMessageListBlock_ViewBinding(RoomMessageListBlock target, View source) {
    this.target = target;

    // The group is looked up as a TouchAwareConstraintLayout, so the layout must use that view
    // class at this id.
    target.mMessageGroup = Utils.findRequiredViewAsType(source, R.id.slice_room_message_list, "field 'mMessageGroup'", TouchAwareConstraintLayout.class);
    target.mRecyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.id_debris_room_msg_list_id, "field 'mRecyclerViewMessage'", RecyclerView.class);
    target.mLlNewMessageTip = Utils.findRequiredViewAsType(source, R.id.ll_debris_room_new_message_tip_id, "field 'mLlNewMessageTip'", TextView.class);
    target.ivMsgExpandedController = Utils.findRequiredViewAsType(source, R.id.id_debris_room_msg_expanded_controller, "field 'ivMsgExpandedController'", ImageView.class);
    target.recyclerViewQuick = Utils.findRequiredViewAsType(source, R.id.recyclerViewQuick, "field 'recyclerViewQuick'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMessageListBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are nulled makes this binding single-use.
    this.target = null;

    target.mMessageGroup = null;
    target.mRecyclerViewMessage = null;
    target.mLlNewMessageTip = null;
    target.ivMsgExpandedController = null;
    target.recyclerViewQuick = null;
  }
}
