/*
 * Fills the three view fields of RoomTopicPanelBlock from a source view, and unbind sets them back
 * to null.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomTopicPanelBlock_ViewBinding implements Unbinder {
  private RoomTopicPanelBlock target;

  @UiThread
  public RoomTopicPanelBlock_ViewBinding(RoomTopicPanelBlock target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if a view id is missing or has the wrong type, so each
    // of these views must exist in the layout.
    target.mTvTopicClose = Utils.findRequiredViewAsType(source, R.id.tv_tdebris_close_topic_id, "field 'mTvTopicClose'", TextView.class);
    target.mRvTopicType = Utils.findRequiredViewAsType(source, R.id.recycler_view_topic_id, "field 'mRvTopicType'", RecyclerView.class);
    target.mVpTopic = Utils.findRequiredViewAsType(source, R.id.view_pager_topic_id, "field 'mVpTopic'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopicPanelBlock target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopicClose = null;
    target.mRvTopicType = null;
    target.mVpTopic = null;
  }
}
