/*
 * Fills the nine @BindView fields of a RoomInviteBlock from its root view and nulls them in
 * unbind. Every lookup is required, so the panel layout must contain each id with a compatible
 * view type or construction fails at once. unbind may run only once: the held target is cleared
 * first, and a second call throws IllegalStateException.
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
import com.jalvetor.mutter.view.PagePlaceholderView;

public class RoomInviteBlock_ViewBinding implements Unbinder {
  private RoomInviteBlock target;

  @UiThread
  public RoomInviteBlock_ViewBinding(RoomInviteBlock target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
    // These three fields and groupQQ and groupWeChat are bound as plain View, so any view type
    // under those ids is accepted without a cast check.
    target.mLlInviteWeChat = Utils.findRequiredView(source, R.id.invite_wechat, "field 'mLlInviteWeChat'");
    target.mLlInviteQq = Utils.findRequiredView(source, R.id.invite_qq, "field 'mLlInviteQq'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.title = Utils.findRequiredView(source, cn.smssdk.R.id.title, "field 'title'");
    target.groupQQ = Utils.findRequiredView(source, R.id.groupQQ, "field 'groupQQ'");
    target.groupWeChat = Utils.findRequiredView(source, R.id.groupWeChat, "field 'groupWeChat'");
    target.tvHallRight = Utils.findRequiredViewAsType(source, R.id.tvHallRight, "field 'tvHallRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInviteBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null the block's click and refresh code would dereference null views, so
    // nothing in the block may run after unbind.
    target.mRecyclerView = null;
    target.mFailedView = null;
    target.mLlInviteWeChat = null;
    target.mLlInviteQq = null;
    target.mBack = null;
    target.title = null;
    target.groupQQ = null;
    target.groupWeChat = null;
    target.tvHallRight = null;
  }
}
