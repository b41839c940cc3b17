/*
 * Binds the music screen's song RecyclerView and placeholder view to the activity's mRvMusicList
 * and mFailedView fields, and clears both on unbind. Each lookup fails if its id is missing or
 * holds another view type. unbind nulls the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    target.mRvMusicList = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRvMusicList'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusicList = null;
    target.mFailedView = null;
  }
}
