/*
 * Connects GrantActivity's seven @BindView fields to their views. The constructor looks up each id
 * in source and casts it to the field's type. unbind() clears the fields and can be called only
 * once.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GrantActivity_ViewBinding implements Unbinder {
  private GrantActivity target;

  @UiThread
  public GrantActivity_ViewBinding(GrantActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type. The quoted field name
    // is used in that error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name_id, "field 'mName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.et_title_id, "field 'mTitle'", EditText.class);
    target.mRandom = Utils.findRequiredViewAsType(source, R.id.ivRandom, "field 'mRandom'", ImageView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout_id, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mGrantTitle = Utils.findRequiredViewAsType(source, R.id.tv_grant_title_id, "field 'mGrantTitle'", TextView.class);
    target.mCancelTitle = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title_id, "field 'mCancelTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrantActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to its views.
    target.mName = null;
    target.mTitle = null;
    target.mRandom = null;
    target.mFlowLayout = null;
    target.mGrantTitle = null;
    target.mCancelTitle = null;
    target.tvCount = null;
  }
}
