/*
 * Binds a comment row's twenty-three views into a CommentHolder and nulls them on unbind. The
 * constructor resolves each id under the given source view and casts the view to the declared
 * widget type, so the row layout must provide all of them before the holder uses any field. After
 * unbind the holder's fields are null and this binding cannot be used again.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.smssdk.gui.R;

/**
 * Bind holder view.
 */
public class WorksCommentBarrageFragment$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is what the unbind guard checks.
   */
  private WorksCommentBarrageFragment.CommentHolder target;

  /**
   * Must run on the UI thread with source as the inflated comment row; a missing id or a view of
   * another class throws and stops binding at that field.
   */
  @UiThread
  public WorksCommentBarrageFragment$CommentHolder_ViewBinding(WorksCommentBarrageFragment.CommentHolder target, View source) {
    this.target = target;

    // ivAvatar and tvName take their ids from the imported R class. Every id after them is written
    // as com.jalvetor.coolcp.R, so a new id must be qualified the same way to come from that class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tvTime and tvContent use the same id names as in the sub-comment holder binding, both taken
    // from com.jalvetor.coolcp.R.
    target.tvTime = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvReply, "field 'tvReply'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_content, "field 'tvContent'", TextView.class);
    // The id here is iv_prise while the field is ivPraise; the id must match the layout, not the
    // field name.
    target.ivPraise = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.iv_prise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.ivHeadgear = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.iv_headgear, "field 'ivHeadgear'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvTop, "field 'tvTop'", TextView.class);
    target.clBarrage = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.clBarrage, "field 'clBarrage'", ConstraintLayout.class);
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.ivVoicePlay, "field 'ivVoicePlay'", ImageView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
    // progressBar and loading are both bound as ProgressBar, so each of their layout ids must
    // point at a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.loading, "field 'loading'", ProgressBar.class);
    target.tvPickTag = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvPickTag, "field 'tvPickTag'", TextView.class);
    target.tvPick = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvPick, "field 'tvPick'", TextView.class);
    // tvAdjust is bound as an ImageView, so the layout view behind this id must be an ImageView.
    target.tvAdjust = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvAdjust, "field 'tvAdjust'", ImageView.class);
    target.tvTimePoint = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_time_point, "field 'tvTimePoint'", TextView.class);
    target.ivHeadsetType = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.ivHeadsetType, "field 'ivHeadsetType'", ImageView.class);
    target.llRelationTag = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.llRelationTag, "field 'llRelationTag'", LinearLayout.class);
    target.tvRelationTag = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tvRelationTag, "field 'tvRelationTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before clearing the views makes a second
    // unbind throw.
    WorksCommentBarrageFragment.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each view field below makes the holder drop its references to the row's views.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvReply = null;
    target.tvContent = null;
    target.ivPraise = null;
    target.tvPraiseCount = null;
    target.ivHeadgear = null;
    target.ivImg = null;
    target.tvAuthor = null;
    target.tvTop = null;
    target.clBarrage = null;
    target.ivVoicePlay = null;
    target.tvVoiceTime = null;
    target.progressBar = null;
    target.loading = null;
    target.tvPickTag = null;
    target.tvPick = null;
    target.tvAdjust = null;
    target.tvTimePoint = null;
    target.ivHeadsetType = null;
    target.llRelationTag = null;
    target.tvRelationTag = null;
  }
}
