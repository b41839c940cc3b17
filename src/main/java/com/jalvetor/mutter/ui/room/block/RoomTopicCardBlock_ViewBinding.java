/*
 * Looks up the topic card's four views by id and stores them in its fields, then sets them to null
 * on unbind. A missing or wrongly typed view throws at bind time, and a second unbind throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomTopicCardBlock_ViewBinding implements Unbinder {
  private RoomTopicCardBlock target;

  @UiThread
  public RoomTopicCardBlock_ViewBinding(RoomTopicCardBlock target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head_id, "field 'mIvHead'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'mTvTitle'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic_id, "field 'mTvTopic'", TextView.class);
    // The next button has to be a LinearLayout in the layout, because the lookup checks its type.
    target.mLlTopicNext = Utils.findRequiredViewAsType(source, R.id.ll_me_next_msg_topic_id, "field 'mLlTopicNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopicCardBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets its target before clearing the fields, so a later unbind hits the check
    // above.
    this.target = null;

    target.mIvHead = null;
    target.mTvTitle = null;
    target.mTvTopic = null;
    target.mLlTopicNext = null;
  }
}
