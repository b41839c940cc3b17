/*
 * Binds sixteen views of a sub-comment row into the CommentSubHolder fields and releases them in
 * unbind. It uses the same steps as the comment row binding, adding a reply-name text plus the
 * lyMore bar with its two labels. Lookups run in declaration order, so the first missing or
 * mistyped view throws and leaves earlier fields set and later ones null.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class DynamicDetailActivity$CommentSubHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind nulls it, and that null state is how a repeated unbind
   * is detected.
   */
  private DynamicDetailActivity.CommentSubHolder target;

  /**
   * Runs on the UI thread because it reads the view tree of source and writes into the holder.
   */
  @UiThread
  public DynamicDetailActivity$CommentSubHolder_ViewBinding(
      DynamicDetailActivity.CommentSubHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tvReplayName is required here but not in the comment row binding, so this holder's layout
    // must include that ID.
    target.tvReplayName = Utils.findRequiredViewAsType(source, R.id.tvReplayName, "field 'tvReplayName'", TextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.ivHeadgear = Utils.findRequiredViewAsType(source, R.id.iv_headgear, "field 'ivHeadgear'", ImageView.class);
    // lyMore, tvMoreOpen and tvMoreClose are all required, so every layout inflated for this
    // holder must contain all three, even when the bar is hidden.
    target.lyMore = Utils.findRequiredViewAsType(source, R.id.lyMore, "field 'lyMore'", LinearLayout.class);
    target.tvMoreOpen = Utils.findRequiredViewAsType(source, R.id.tvMoreOpen, "field 'tvMoreOpen'", TextView.class);
    target.tvMoreClose = Utils.findRequiredViewAsType(source, R.id.tvMoreClose, "field 'tvMoreClose'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvAnonymity = Utils.findRequiredViewAsType(source, R.id.tvAnonymity, "field 'tvAnonymity'", TextView.class);
    target.llRelationTag = Utils.findRequiredViewAsType(source, R.id.llRelationTag, "field 'llRelationTag'", LinearLayout.class);
    target.tvRelationTag = Utils.findRequiredViewAsType(source, R.id.tvRelationTag, "field 'tvRelationTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity.CommentSubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the views, so a second unbind throws at the check above rather than repeating
    // the clearing.
    this.target = null;

    // The nulling list mirrors the constructor's lookups one for one. A field added to one list
    // must be added to the other, or the holder keeps a stale view after unbind.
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
    target.tvAnonymity = null;
    target.llRelationTag = null;
    target.tvRelationTag = null;
  }
}
