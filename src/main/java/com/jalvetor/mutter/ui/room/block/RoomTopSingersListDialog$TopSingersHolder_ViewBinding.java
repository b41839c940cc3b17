/*
 * Looks up each view of a ranking row in the row's inflated layout and stores it in the matching
 * field of a TopSingersHolder, then sets those fields back to null on unbind. The constructor has
 * to run before the holder reads any of its views. Each binding can be unbound only once.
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

public class RoomTopSingersListDialog$TopSingersHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null so that a second unbind call is
   * detected.
   */
  private RoomTopSingersListDialog.TopSingersHolder target;

  @UiThread
  public RoomTopSingersListDialog$TopSingersHolder_ViewBinding(
      RoomTopSingersListDialog.TopSingersHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row layout or the view has another type. A layout change therefore fails at bind time
    // instead of leaving a null field.
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.avatar_boder = Utils.findRequiredViewAsType(source, R.id.avatar_boder, "field 'avatar_boder'", ImageView.class);
    // The avatar and nickname ids come from the cn.smssdk.gui R class, not the app's R, so the row
    // layout has to use those same ids.
    target.iv_avatar = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.iv_avatar, "field 'iv_avatar'", RoundImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    target.tv_score_level = Utils.findRequiredViewAsType(source, R.id.tv_score_level, "field 'tv_score_level'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopSingersListDialog.TopSingersHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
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
