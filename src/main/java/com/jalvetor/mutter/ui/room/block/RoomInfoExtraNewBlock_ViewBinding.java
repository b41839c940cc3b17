/*
 * Binds sixteen views from a RoomInfoExtraNewBlock's inflated layout to that block's fields by
 * resource id, and later clears them all. The constructor does every lookup at once. unbind()
 * reverses it one time only, nulling the same sixteen fields so the block no longer holds the
 * views.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomInfoExtraNewBlock_ViewBinding implements Unbinder {
  /**
   * The block whose fields are filled in. It is set to null by unbind(), which is how a second
   * unbind is detected.
   */
  private RoomInfoExtraNewBlock target;

  /**
   * Must run on the UI thread with the root view that contains every id below. Each required
   * lookup throws if its id is not found or, for the typed lookups, if the view is of another
   * class. The quoted field name is used only in that error message.
   */
  @UiThread
  public RoomInfoExtraNewBlock_ViewBinding(RoomInfoExtraNewBlock target, View source) {
    this.target = target;

    target.mLlRules = Utils.findRequiredViewAsType(source, R.id.ll_room_rules_id, "field 'mLlRules'", LinearLayout.class);
    target.mLlMusicPlayer = Utils.findRequiredViewAsType(source, R.id.ll_room_play_mic_id, "field 'mLlMusicPlayer'", LinearLayout.class);
    target.mLLRankPk = Utils.findRequiredViewAsType(source, R.id.ll_rank_pk, "field 'mLLRankPk'", LinearLayout.class);
    target.mMusicPlayer = Utils.findRequiredViewAsType(source, R.id.svg_room_music_player_id, "field 'mMusicPlayer'", SVGAImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.hourLayout = Utils.findRequiredViewAsType(source, R.id.hourLayout, "field 'hourLayout'", LinearLayout.class);
    target.llSingerList = Utils.findRequiredViewAsType(source, R.id.ll_singer_list, "field 'llSingerList'", LinearLayout.class);
    target.hourRankTv = Utils.findRequiredViewAsType(source, R.id.hourRankTv, "field 'hourRankTv'", TextView.class);
    target.iv_top_singer = Utils.findRequiredViewAsType(source, R.id.iv_top_singer, "field 'iv_top_singer'", ImageView.class);
    target.mTvOnlines = Utils.findRequiredViewAsType(source, R.id.tvOnLines, "field 'mTvOnlines'", TextView.class);
    // lyUsers, llGameRank and lyCpRank use the untyped lookup, so any View subclass is accepted
    // for them.
    target.lyUsers = Utils.findRequiredView(source, R.id.lyUsers, "field 'lyUsers'");
    target.mRlRank = Utils.findRequiredViewAsType(source, R.id.rl_user_info_rank, "field 'mRlRank'", LinearLayout.class);
    target.mFlRank = Utils.findRequiredViewAsType(source, R.id.fl_user_rank, "field 'mFlRank'", FrameLayout.class);
    target.mTvNoRankData = Utils.findRequiredViewAsType(source, R.id.tv_no_user_rank_data, "field 'mTvNoRankData'", TextView.class);
    target.llGameRank = Utils.findRequiredView(source, R.id.llGameRank, "field 'llGameRank'");
    target.lyCpRank = Utils.findRequiredView(source, R.id.lyCpRank, "field 'lyCpRank'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoExtraNewBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind() hits the guard
    // above and throws.
    this.target = null;

    target.mLlRules = null;
    target.mLlMusicPlayer = null;
    target.mLLRankPk = null;
    target.mMusicPlayer = null;
    target.mTvNotice = null;
    target.hourLayout = null;
    target.llSingerList = null;
    target.hourRankTv = null;
    target.iv_top_singer = null;
    target.mTvOnlines = null;
    target.lyUsers = null;
    target.mRlRank = null;
    target.mFlRank = null;
    target.mTvNoRankData = null;
    target.llGameRank = null;
    target.lyCpRank = null;
  }
}
