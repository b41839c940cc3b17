/*
 * Binds the views of a FindCpFragment layout to that fragment's fields when it is constructed, and
 * clears them in unbind. The constructor looks up each id inside the given root view and writes
 * the result straight into the fragment's fields. unbind must be called at most once per instance,
 * after which the fragment no longer holds these views.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

public class FindCpFragment_ViewBinding implements Unbinder {
  private FindCpFragment target;

  @UiThread
  public FindCpFragment_ViewBinding(FindCpFragment target, View source) {
    this.target = target;

    target.mRvDiscovers = Utils.findRequiredViewAsType(source, R.id.rv_discover, "field 'mRvDiscovers'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mFailedView'", PagePlaceholderView.class);
    target.mCpCount = Utils.findRequiredViewAsType(source, R.id.tvCpCount, "field 'mCpCount'", TextView.class);
    // frFilter and filterBg are bound as plain View, so no cast is checked for them.
    target.frFilter = Utils.findRequiredView(source, R.id.fr_filter, "field 'frFilter'");
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.filterBg = Utils.findRequiredView(source, R.id.filter_bg, "field 'filterBg'");
    target.mFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mFemale'", TextView.class);
    target.mMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mMale'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.ll_top_id, "field 'topView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDiscovers = null;
    target.mFailedView = null;
    target.mCpCount = null;
    target.frFilter = null;
    target.ivFilter = null;
    target.filterBg = null;
    target.mFemale = null;
    target.mMale = null;
    target.topView = null;
  }
}
