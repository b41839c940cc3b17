/*
 * Looks up each view of the dialog layout by id and stores it in the dialog's fields, covering the
 * list area, the pinned self-rank row, the sing button and the placeholder. unbind sets all of
 * them back to null. Each lookup throws, naming the field, if the id is missing or the view has a
 * different type.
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
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RoomTopSingersListDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields get filled. unbind sets this to null so that a repeated unbind is
   * detected.
   */
  private RoomTopSingersListDialog target;

  @UiThread
  public RoomTopSingersListDialog_ViewBinding(RoomTopSingersListDialog target, View source) {
    this.target = target;

    // rootView is declared as a plain View, so it is looked up without a type check.
    target.rootView = Utils.findRequiredView(source, R.id.ll_debris_top_singers_id, "field 'rootView'");
    target.iv_rule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'iv_rule'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.avatar_boder = Utils.findRequiredViewAsType(source, R.id.avatar_boder, "field 'avatar_boder'", ImageView.class);
    // These two ids come from the cn.smssdk.gui R class, the same ones the row holder uses.
    target.iv_avatar = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.iv_avatar, "field 'iv_avatar'", RoundImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    target.tv_score_level = Utils.findRequiredViewAsType(source, R.id.tv_score_level, "field 'tv_score_level'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_to_sing = Utils.findRequiredViewAsType(source, R.id.tv_to_sing, "field 'tv_to_sing'", TextView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopSingersListDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.iv_rule = null;
    target.smartRefreshLayout = null;
    target.recycler_view = null;
    target.tv_rank = null;
    target.iv_rank = null;
    target.avatar_boder = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_song_name = null;
    target.tv_score_level = null;
    target.tv_score = null;
    target.tv_to_sing = null;
    target.mFailedView = null;
  }
}
