/*
 * Binds a RoomContractEffectBlock to its layout: the constructor finds the SVGA view, the
 * description container and the two avatar and name views in the source view and stores them in
 * the block. unbind nulls the same six fields.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomContractEffectBlock_ViewBinding implements Unbinder {
  private RoomContractEffectBlock target;

  @UiThread
  public RoomContractEffectBlock_ViewBinding(RoomContractEffectBlock target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists in source and that the view has the expected
    // class, failing at bind time otherwise.
    target.mAnimView = Utils.findRequiredViewAsType(source, R.id.id_anim_vw_id, "field 'mAnimView'", SVGAImageView.class);
    target.mRlDesc = Utils.findRequiredViewAsType(source, R.id.rl_desc_id, "field 'mRlDesc'", RelativeLayout.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_me_user_head_icon_id, "field 'mIvUserHead'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'mTvUserName'", TextView.class);
    target.mIvToUserHead = Utils.findRequiredViewAsType(source, R.id.iv_me_to_user_head_id, "field 'mIvToUserHead'", ImageView.class);
    target.mTvToUserName = Utils.findRequiredViewAsType(source, R.id.tv_me_to_user_name_id, "field 'mTvToUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomContractEffectBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    this.target = null;

    target.mAnimView = null;
    target.mRlDesc = null;
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mIvToUserHead = null;
    target.mTvToUserName = null;
  }
}
