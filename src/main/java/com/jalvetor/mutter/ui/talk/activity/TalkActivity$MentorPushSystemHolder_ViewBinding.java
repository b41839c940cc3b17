/*
 * Looks up the five views of a mentor-push row (ivCover, tvTitle, tvTitleContent, tvContent and
 * tvToIM) in the row view and stores them on the holder; unbind drops the same five again. The
 * constructor must run before the holder's fields are used, and unbind may run only once per
 * binding.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * Binds the view fields of TalkActivity.MentorPushSystemHolder from its row view and clears them in unbind().
 */
public class TalkActivity$MentorPushSystemHolder_ViewBinding implements Unbinder {
  private TalkActivity.MentorPushSystemHolder target;

  @UiThread
  public TalkActivity$MentorPushSystemHolder_ViewBinding(TalkActivity.MentorPushSystemHolder target, View source) {
    this.target = target;

    // Each lookup fails through ButterKnife when the id is absent or has another view class; the
    // quoted field name goes into that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tvTitleContent, "field 'tvTitleContent'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvToIM = Utils.findRequiredViewAsType(source, R.id.tvToIM, "field 'tvToIM'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity.MentorPushSystemHolder target = this.target;
    // target is cleared before the fields are, so any later unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvTitleContent = null;
    target.tvContent = null;
    target.tvToIM = null;
  }
}
