/*
 * Wires the PK panel's views into a RoomPkPanelBlock and later releases them. The constructor
 * looks up 28 views by resource id inside the given source view and stores each one in the
 * matching field of the target. unbind clears those same fields and drops the target reference.
 * The two must run in that order, and unbind only once, because the target reference is what marks
 * the binding as live.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class RoomPkPanelBlock_ViewBinding implements Unbinder {
  /**
   * The block whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private RoomPkPanelBlock target;

  /**
   * Must run on the main thread. Each line uses Butter Knife's required lookup. That lookup throws
   * when the id is absent from source or when the view is not of the requested class, and the
   * quoted text names the field in the error. So a layout that lacks, for example, tv_room_pk_time
   * stops the constructor at that line and leaves every later field unset.
   */
  @UiThread
  public RoomPkPanelBlock_ViewBinding(RoomPkPanelBlock target, View source) {
    this.target = target;

    target.ivRoomPkBg = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_bg, "field 'ivRoomPkBg'", ImageView.class);
    // The panel's root ConstraintLayout is bound like any child view. Its id is searched inside
    // source, so source must be the panel view itself or an ancestor of it.
    target.clGroup = Utils.findRequiredViewAsType(source, R.id.id_slice_room_pk_panel, "field 'clGroup'", ConstraintLayout.class);
    target.ivHeaderRed = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_header_red, "field 'ivHeaderRed'", RoundImageView.class);
    target.tvNameRed = Utils.findRequiredViewAsType(source, R.id.tv_room_pk_name_red, "field 'tvNameRed'", TextView.class);
    target.tvProcessRed = Utils.findRequiredViewAsType(source, R.id.tv_room_pk_process_red, "field 'tvProcessRed'", TextView.class);
    target.ivRoomFollow = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_room_follow, "field 'ivRoomFollow'", ImageView.class);
    target.ivRoomMute = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_room_mute, "field 'ivRoomMute'", ImageView.class);
    target.ivHeaderBlue = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_header_blue, "field 'ivHeaderBlue'", RoundImageView.class);
    target.tvNameBlue = Utils.findRequiredViewAsType(source, R.id.tv_room_pk_name_blue, "field 'tvNameBlue'", TextView.class);
    target.tvProcessBlue = Utils.findRequiredViewAsType(source, R.id.tv_room_pk_process_blue, "field 'tvProcessBlue'", TextView.class);
    target.lavProcessHot = Utils.findRequiredViewAsType(source, R.id.lav_room_pk_process_hot, "field 'lavProcessHot'", LottieAnimationView.class);
    target.lavProcessNormal = Utils.findRequiredViewAsType(source, R.id.lav_room_pk_process_normal, "field 'lavProcessNormal'", LottieAnimationView.class);
    target.ivRoomPkStateRed = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_state_red, "field 'ivRoomPkStateRed'", ImageView.class);
    target.ivRoomPkStateBlue = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_state_blue, "field 'ivRoomPkStateBlue'", ImageView.class);
    // groupPkAgain and groupPkRank are ConstraintLayout Group helpers. They let the block show or
    // hide a whole set of referenced views with one visibility call.
    target.groupPkAgain = Utils.findRequiredViewAsType(source, R.id.group_room_pk_again, "field 'groupPkAgain'", Group.class);
    target.tvPkTurnDown = Utils.findRequiredViewAsType(source, R.id.tv_room_pk_turn_down, "field 'tvPkTurnDown'", TextView.class);
    target.tvPkAccept = Utils.findRequiredViewAsType(source, R.id.tv_room_pk_accept, "field 'tvPkAccept'", TextView.class);
    target.groupPkRank = Utils.findRequiredViewAsType(source, R.id.group_room_pk_rank, "field 'groupPkRank'", Group.class);
    target.rivRankRedFirst = Utils.findRequiredViewAsType(source, R.id.riv_room_pk_rank_red_first, "field 'rivRankRedFirst'", RoundImageView.class);
    target.ivRankMvpRedFirst = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_rank_mvp_red_first, "field 'ivRankMvpRedFirst'", ImageView.class);
    target.rivRankRedSecond = Utils.findRequiredViewAsType(source, R.id.riv_room_pk_rank_red_second, "field 'rivRankRedSecond'", RoundImageView.class);
    target.rivRankRedThird = Utils.findRequiredViewAsType(source, R.id.riv_room_pk_rank_red_third, "field 'rivRankRedThird'", RoundImageView.class);
    target.ivRankMvpBlueFirst = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_rank_mvp_blue_first, "field 'ivRankMvpBlueFirst'", ImageView.class);
    target.rivRankBlueFirst = Utils.findRequiredViewAsType(source, R.id.riv_room_pk_rank_blue_first, "field 'rivRankBlueFirst'", RoundImageView.class);
    target.rivRankBlueSecond = Utils.findRequiredViewAsType(source, R.id.riv_room_pk_rank_blue_second, "field 'rivRankBlueSecond'", RoundImageView.class);
    target.rivRankBlueThird = Utils.findRequiredViewAsType(source, R.id.riv_room_pk_rank_blue_third, "field 'rivRankBlueThird'", RoundImageView.class);
    target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_room_pk_time, "field 'tvPkTime'", TextView.class);
    target.ivRoomRule = Utils.findRequiredViewAsType(source, R.id.iv_room_pk_room_rule, "field 'ivRoomRule'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPkPanelBlock target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here means this binding no longer holds the block.
    this.target = null;

    // Each field the constructor set is nulled, so the block keeps no references into the old view
    // tree. Any use of these fields after unbind meets null.
    target.ivRoomPkBg = null;
    target.clGroup = null;
    target.ivHeaderRed = null;
    target.tvNameRed = null;
    target.tvProcessRed = null;
    target.ivRoomFollow = null;
    target.ivRoomMute = null;
    target.ivHeaderBlue = null;
    target.tvNameBlue = null;
    target.tvProcessBlue = null;
    target.lavProcessHot = null;
    target.lavProcessNormal = null;
    target.ivRoomPkStateRed = null;
    target.ivRoomPkStateBlue = null;
    target.groupPkAgain = null;
    target.tvPkTurnDown = null;
    target.tvPkAccept = null;
    target.groupPkRank = null;
    target.rivRankRedFirst = null;
    target.ivRankMvpRedFirst = null;
    target.rivRankRedSecond = null;
    target.rivRankRedThird = null;
    target.ivRankMvpBlueFirst = null;
    target.rivRankBlueFirst = null;
    target.rivRankBlueSecond = null;
    target.rivRankBlueThird = null;
    target.tvPkTime = null;
    target.ivRoomRule = null;
  }
}
