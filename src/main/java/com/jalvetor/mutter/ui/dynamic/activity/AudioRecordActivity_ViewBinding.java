/*
 * Binds the recording screen's views in Butter Knife style. The constructor looks up each view by
 * id in the source view, checks it against the field's type, and stores it in the matching
 * activity field; unbind then sets each of those fields back to null. Every listed view is
 * required, so a layout without one of these ids fails at bind time, not later when the activity
 * reads the field.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.videoplay.CustomSeekBar;
import com.jalvetor.mutter.view.CircularProgressView;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Keeps a reference to the activity only between binding and unbind.
 */
public class AudioRecordActivity_ViewBinding implements Unbinder {
  private AudioRecordActivity activity;

  @UiThread
  public AudioRecordActivity_ViewBinding(AudioRecordActivity activity, View source) {
    this.activity = activity;

    activity.iv_bar_back_id = Utils.findRequiredViewAsType(source, R.id.iv_bar_back_id, "field 'iv_bar_back_id'", ImageView.class);
    activity.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
    activity.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    activity.iv_record_status = Utils.findRequiredViewAsType(source, R.id.iv_record_status, "field 'iv_record_status'", ImageView.class);
    activity.iv_tape = Utils.findRequiredViewAsType(source, R.id.iv_tape, "field 'iv_tape'", ImageView.class);
    activity.ivVoiceProgress = Utils.findRequiredViewAsType(source, R.id.ivVoiceProgress, "field 'ivVoiceProgress'", CircularProgressView.class);
    // The three plain View fields are looked up without a type check, because any View is
    // acceptable for them.
    activity.cl_record_finish = Utils.findRequiredView(source, R.id.cl_record_finish, "field 'cl_record_finish'");
    activity.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", CustomSeekBar.class);
    activity.tv_duration_time = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'tv_duration_time'", TextView.class);
    activity.tv_cur_play_time = Utils.findRequiredViewAsType(source, R.id.tv_cur_play_time, "field 'tv_cur_play_time'", TextView.class);
    activity.cl_retry = Utils.findRequiredView(source, R.id.cl_retry, "field 'cl_retry'");
    activity.iv_record_cover = Utils.findRequiredViewAsType(source, R.id.iv_record_cover, "field 'iv_record_cover'", RoundImageView.class);
    activity.cl_add_pic = Utils.findRequiredView(source, R.id.cl_add_pic, "field 'cl_add_pic'");
    activity.ivPlay = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordActivity activity = this.activity;
    // A second unbind throws, since the activity reference is already null after the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any repeated unbind fail cleanly.
    this.activity = null;

    activity.iv_bar_back_id = null;
    activity.iv_record = null;
    activity.tv_record = null;
    activity.tv_time = null;
    activity.iv_record_status = null;
    activity.iv_tape = null;
    activity.ivVoiceProgress = null;
    activity.cl_record_finish = null;
    activity.seekbar = null;
    activity.tv_duration_time = null;
    activity.tv_cur_play_time = null;
    activity.cl_retry = null;
    activity.iv_record_cover = null;
    activity.cl_add_pic = null;
    activity.ivPlay = null;
  }
}
