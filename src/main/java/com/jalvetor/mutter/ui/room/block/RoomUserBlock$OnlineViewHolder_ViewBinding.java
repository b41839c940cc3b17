/*
 * Wires the seven view fields of a RoomUserBlock.OnlineViewHolder to views found by id in one
 * row's root view, and clears them again on unbind. The constructor must run first; unbind then
 * nulls every field and works only once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;

public class RoomUserBlock$OnlineViewHolder_ViewBinding implements Unbinder {
  private RoomUserBlock.OnlineViewHolder target;

  @UiThread
  public RoomUserBlock$OnlineViewHolder_ViewBinding(RoomUserBlock.OnlineViewHolder target,
      View source) {
    this.target = target;

    // Each lookup uses Utils.findRequiredViewAsType, which throws if the id is absent or the view
    // has another type, naming the quoted field in the message.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head_id, "field 'mIvHead'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_id, "field 'mTvName'", TextView.class);
    target.nobleIcon = Utils.findRequiredViewAsType(source, R.id.nobleIcon, "field 'nobleIcon'", ImageView.class);
    target.ivUserNew = Utils.findRequiredViewAsType(source, R.id.ivUserNew, "field 'ivUserNew'", ImageView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tvIdentity, "field 'tvIdentity'", TextView.class);
    target.ivVipCard = Utils.findRequiredViewAsType(source, R.id.ivVipCard, "field 'ivVipCard'", ImageView.class);
    target.ivRechargeFlag = Utils.findRequiredViewAsType(source, R.id.ivRechargeFlag, "field 'ivRechargeFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserBlock.OnlineViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.nobleIcon = null;
    target.ivUserNew = null;
    target.tvIdentity = null;
    target.ivVipCard = null;
    target.ivRechargeFlag = null;
    }
}
