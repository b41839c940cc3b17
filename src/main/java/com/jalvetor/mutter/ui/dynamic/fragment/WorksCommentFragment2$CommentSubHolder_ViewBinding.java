/*
 * Assigns the views of one reply row to a WorksCommentFragment2.CommentSubHolder and clears them
 * again. The fields match the comment row's set, plus the reply-name label and the expand/collapse
 * bar with its two labels. The constructor fills every field by id. unbind nulls the same fields
 * and the stored target, and a second unbind throws.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.smssdk.gui.R;

public class WorksCommentFragment2$CommentSubHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set in the constructor, nulled by unbind.
   */
  private WorksCommentFragment2.CommentSubHolder target;

  @UiThread
  public WorksCommentFragment2$CommentSubHolder_ViewBinding(
      WorksCommentFragment2.CommentSubHolder target, View source) {
    this.target = target;

    // These two ids come from the imported R class, the rest from com.jalvetor.coolcp.R. Each must
    // match an id in the reply row layout.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Any lookup throws if its id is missing under source or the view has another class, so the
    // reply layout needs all thirteen ids with these widget types.
    target.tvTime = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_content, "field 'tvContent'", TextView.class);
    // tvReplayName here, and lyMore, tvMoreOpen and tvMoreClose below, have no counterpart in the
    // comment row binding.
    target.tvReplayName = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvReplayName, "field 'tvReplayName'", TextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.iv_prise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.ivHeadgear = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.iv_headgear, "field 'ivHeadgear'", ImageView.class);
    target.lyMore = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.lyMore, "field 'lyMore'", LinearLayout.class);
    target.tvMoreOpen = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvMoreOpen, "field 'tvMoreOpen'", TextView.class);
    target.tvMoreClose = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvMoreClose, "field 'tvMoreClose'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksCommentFragment2.CommentSubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail at the null check.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvReplayName = null;
    target.ivPraise = null;
    target.tvPraiseCount = null;
    target.ivHeadgear = null;
    target.lyMore = null;
    target.tvMoreOpen = null;
    target.tvMoreClose = null;
    target.ivImg = null;
    target.tvAuthor = null;
  }
}
