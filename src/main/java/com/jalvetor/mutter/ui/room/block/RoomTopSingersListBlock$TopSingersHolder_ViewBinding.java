/*
 * Fills a TopSingersHolder's eight row view fields from an inflated row and empties them again on
 * unbind, using ButterKnife's Unbinder contract; the holder's code can use those fields only
 * between the two calls.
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
import com.jalvetor.mutter.view.RoundImageView;

public class RoomTopSingersListBlock$TopSingersHolder_ViewBinding implements Unbinder {
  private RoomTopSingersListBlock.TopSingersHolder target;

  @UiThread
  public RoomTopSingersListBlock$TopSingersHolder_ViewBinding(RoomTopSingersListBlock.TopSingersHolder target,
      View source) {
    // Kept so unbind knows which holder to clear; a null here marks the bindings as already
    // released.
    this.target = target;

    // Each lookup is required: if the row lacks the id or the view has another type, ButterKnife
    // throws instead of leaving a null field.
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.avatar_boder = Utils.findRequiredViewAsType(source, R.id.avatar_boder, "field 'avatar_boder'", ImageView.class);
    // These two ids come from cn.smssdk.gui.R rather than the app's R, so the row layout must
    // declare views with those resource ids.
    target.iv_avatar = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.iv_avatar, "field 'iv_avatar'", RoundImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    target.tv_score_level = Utils.findRequiredViewAsType(source, R.id.tv_score_level, "field 'tv_score_level'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopSingersListBlock.TopSingersHolder target = this.target;
    // A second unbind throws here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank = null;
    target.iv_rank = null;
    target.avatar_boder = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_song_name = null;
    target.tv_score_level = null;
    target.tv_score = null;
  }
}
