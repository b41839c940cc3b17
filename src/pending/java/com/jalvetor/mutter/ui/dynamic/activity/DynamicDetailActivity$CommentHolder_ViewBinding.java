/*
 * Looks up thirteen views of a comment row inside an inflated view and stores them into the
 * comment holder's fields, then drops them again in unbind. Every lookup runs eagerly in the
 * constructor, so the holder is complete when the constructor returns. unbind must follow and may
 * run only once, because the target field also serves as the already-cleared marker.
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

public class DynamicDetailActivity$CommentHolder_ViewBinding implements Unbinder {
  private DynamicDetailActivity.CommentHolder target;

  @UiThread
  public DynamicDetailActivity$CommentHolder_ViewBinding(DynamicDetailActivity.CommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the ID or the view has another type, quoting
    // the field description in the message. The avatar and name IDs come from cn.smssdk.gui.R
    // while the rest use the app's R. Only the integer has to match a view in source.
    target.ivAvatar = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.ivHeadgear = Utils.findRequiredViewAsType(source, R.id.iv_headgear, "field 'ivHeadgear'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvAnonymity = Utils.findRequiredViewAsType(source, R.id.tvAnonymity, "field 'tvAnonymity'", TextView.class);
    target.llRelationTag = Utils.findRequiredViewAsType(source, R.id.llRelationTag, "field 'llRelationTag'", LinearLayout.class);
    target.tvRelationTag = Utils.findRequiredViewAsType(source, R.id.tvRelationTag, "field 'tvRelationTag'", TextView.class);
    target.tvTopFlag = Utils.findRequiredViewAsType(source, R.id.tv_top_flag, "field 'tvTopFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so any later call to unbind fails the null check above.
    this.target = null;

    // Nulling each field lets the holder outlive its views without keeping them reachable.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivPraise = null;
    target.tvPraiseCount = null;
    target.ivHeadgear = null;
    target.ivImg = null;
    target.tvAuthor = null;
    target.tvAnonymity = null;
    target.llRelationTag = null;
    target.tvRelationTag = null;
    target.tvTopFlag = null;
  }
}
