/*
 * Fills the seven view fields of IdeaBackPerActivity from a root view. In unbind it nulls them
 * again, so the activity holds no views afterwards. unbind clears its own target first, so calling
 * it twice throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class IdeaBackPerActivity_ViewBinding implements Unbinder {
  private IdeaBackPerActivity target;

  @UiThread
  public IdeaBackPerActivity_ViewBinding(IdeaBackPerActivity target, View source) {
    this.target = target;

    // Each typed lookup fails with an exception naming the field when the id is absent from the
    // layout or its view has another class.
    target.content = Utils.findRequiredViewAsType(source, R.id.et_des_content_id, "field 'content'", EditText.class);
    target.contentNum = Utils.findRequiredViewAsType(source, R.id.tv_num_content_id, "field 'contentNum'", TextView.class);
    target.contractInfo = Utils.findRequiredViewAsType(source, R.id.et_input_info_id, "field 'contractInfo'", EditText.class);
    target.mPictureRv = Utils.findRequiredViewAsType(source, R.id.feedback_picture_list, "field 'mPictureRv'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    // The status-bar view is looked up untyped because its field is a plain View, whose height
    // initData sets.
    target.mStatusBar = Utils.findRequiredView(source, R.id.id_status_bar, "field 'mStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaBackPerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.contentNum = null;
    target.contractInfo = null;
    target.mPictureRv = null;
    target.mBack = null;
    target.mSubmit = null;
    target.mStatusBar = null;
  }
}
