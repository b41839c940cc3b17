/*
 * Binds RoomNotificationBlock's five annotated view fields to the panel layout and clears them on
 * unbind. Unlike the mic-block bindings, it implements Unbinder directly, so there is no base
 * binding to call first or last. Each lookup is required and type-checked, so a missing view or
 * one of another class fails the binding at once, and the error names that field.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomNotificationBlock_ViewBinding implements Unbinder {
  private RoomNotificationBlock target;

  @UiThread
  public RoomNotificationBlock_ViewBinding(RoomNotificationBlock target, View source) {
    this.target = target;

    target.mSliceBackIv = Utils.findRequiredViewAsType(source, R.id.iv_debris_back_id, "field 'mSliceBackIv'", ImageView.class);
    target.mSlicePlayRv = Utils.findRequiredViewAsType(source, R.id.recycler_view_debris_play_id, "field 'mSlicePlayRv'", RecyclerView.class);
    target.mSliceTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_debris_title_id, "field 'mSliceTitleTv'", TextView.class);
    target.mSliceSaveTv = Utils.findRequiredViewAsType(source, R.id.tv_debris_save_id_id, "field 'mSliceSaveTv'", TextView.class);
    target.mSlicePlayEt = Utils.findRequiredViewAsType(source, R.id.et_debris_play_id, "field 'mSlicePlayEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNotificationBlock target = this.target;
    // A repeated unbind throws here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSliceBackIv = null;
    target.mSlicePlayRv = null;
    target.mSliceTitleTv = null;
    target.mSliceSaveTv = null;
    target.mSlicePlayEt = null;
  }
}
