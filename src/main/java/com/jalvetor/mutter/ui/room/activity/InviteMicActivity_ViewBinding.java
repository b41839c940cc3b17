/*
 * Binds the invite screen's RecyclerView to the activity's mRvOnline field and clears it on
 * unbind. The lookup fails if the id is missing or holds another view type. unbind nulls the
 * stored target first, so a second call throws.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class InviteMicActivity_ViewBinding implements Unbinder {
  private InviteMicActivity target;

  @UiThread
  public InviteMicActivity_ViewBinding(InviteMicActivity target, View source) {
    this.target = target;

    target.mRvOnline = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_id, "field 'mRvOnline'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOnline = null;
  }
}
