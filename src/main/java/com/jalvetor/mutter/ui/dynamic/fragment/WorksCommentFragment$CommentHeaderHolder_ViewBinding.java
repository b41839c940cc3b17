/*
 * Attaches the header row's views to a WorksCommentFragment.CommentHeaderHolder and releases them
 * again, under ButterKnife's Unbinder contract. The constructor looks up each id in the source
 * view and stores the result in the holder's matching field. unbind later sets every one of those
 * fields back to null. The binding keeps its holder reference only between these two calls, so
 * unbind can succeed once per binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.google.android.flexbox.FlexboxLayout;

public class WorksCommentFragment$CommentHeaderHolder_ViewBinding implements Unbinder {
  private WorksCommentFragment.CommentHeaderHolder target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws an exception naming the quoted field
   * when the id is missing from source or the found view is not of the requested class. The
   * inflated header layout must therefore contain all sixteen ids.
   */
  @UiThread
  public WorksCommentFragment$CommentHeaderHolder_ViewBinding(
      WorksCommentFragment.CommentHeaderHolder target, View source) {
    this.target = target;

    target.tvEmptyame = Utils.findRequiredViewAsType(source, R.id.tv_header_empty, "field 'tvEmptyame'", TextView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    // Looked up with findRequiredView and no class check, so any View subclass fits; the field is
    // declared as a plain View.
    target.vwBarrage = Utils.findRequiredView(source, R.id.vw_barrage, "field 'vwBarrage'");
    target.llSingingSong = Utils.findRequiredViewAsType(source, R.id.ll_song_singing_song, "field 'llSingingSong'", LinearLayout.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_praise2 = Utils.findRequiredViewAsType(source, R.id.tv_praise2, "field 'tv_praise2'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment2, "field 'tv_comment2'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFlexVideoTags = Utils.findRequiredViewAsType(source, R.id.flex_video_tags, "field 'mFlexVideoTags'", FlexboxLayout.class);
    target.tvSongRank = Utils.findRequiredViewAsType(source, R.id.tv_song_rank_num, "field 'tvSongRank'", TextView.class);
    target.tvSongRankWeek = Utils.findRequiredViewAsType(source, R.id.tv_song_rank_week, "field 'tvSongRankWeek'", TextView.class);
    target.laPraise = Utils.findRequiredViewAsType(source, R.id.laPraise, "field 'laPraise'", LottieAnimationView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled. A second
    // unbind call then finds null and throws IllegalStateException instead of running twice.
    WorksCommentFragment.CommentHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyame = null;
    target.iv_praise = null;
    target.vwBarrage = null;
    target.llSingingSong = null;
    target.tv_praise = null;
    target.tv_praise2 = null;
    target.tv_comment = null;
    target.tv_comment2 = null;
    target.iv_comment = null;
    target.mTvContent = null;
    target.mFlexVideoTags = null;
    target.tvSongRank = null;
    target.tvSongRankWeek = null;
    target.laPraise = null;
    target.ivScore = null;
    target.llTop = null;
  }
}
