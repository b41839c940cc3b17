/*
 * Binds RoomInfoExtraBlock's nine views in the ButterKnife style. The constructor finds each
 * required view by id in source and casts it to its field's type. It writes each one straight into
 * the block's package-private fields. unbind nulls the same nine fields, so the block stops
 * holding the views.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomInfoExtraBlock_ViewBinding implements Unbinder {
  private RoomInfoExtraBlock target;

  @UiThread
  public RoomInfoExtraBlock_ViewBinding(RoomInfoExtraBlock target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or the view has another
    // type, so the inflated layout must contain every id listed here.
    target.mLlRules = Utils.findRequiredViewAsType(source, R.id.ll_room_rules_id, "field 'mLlRules'", LinearLayout.class);
    target.mLlMusicPlayer = Utils.findRequiredViewAsType(source, R.id.ll_room_play_mic_id, "field 'mLlMusicPlayer'", LinearLayout.class);
    target.mLLRankPk = Utils.findRequiredViewAsType(source, R.id.ll_rank_pk, "field 'mLLRankPk'", LinearLayout.class);
    target.mMusicPlayer = Utils.findRequiredViewAsType(source, R.id.svg_room_music_player_id, "field 'mMusicPlayer'", SVGAImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.hourLayout = Utils.findRequiredViewAsType(source, R.id.hourLayout, "field 'hourLayout'", LinearLayout.class);
    target.llSingerList = Utils.findRequiredViewAsType(source, R.id.ll_singer_list, "field 'llSingerList'", LinearLayout.class);
    target.hourRankTv = Utils.findRequiredViewAsType(source, R.id.hourRankTv, "field 'hourRankTv'", TextView.class);
      target.iv_top_singer=Utils.findRequiredViewAsType(source, R.id.iv_top_singer, "field 'iv_top_singer'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoExtraBlock target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, in the same order.
    target.mLlRules = null;
    target.mLlMusicPlayer = null;
    target.mLLRankPk = null;
    target.mMusicPlayer = null;
    target.mTvNotice = null;
    target.hourLayout = null;
    target.llSingerList = null;
    target.hourRankTv = null;
      target.iv_top_singer = null;
  }
}
