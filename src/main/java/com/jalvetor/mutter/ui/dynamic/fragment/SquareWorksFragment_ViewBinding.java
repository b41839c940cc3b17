/*
 * Connects SquareWorksFragment's list, refresh layout, placeholder and barrage-guide views to its
 * fields by id, and clears them on unbind. The constructor must run first with a source view that
 * contains every id; unbind then nulls the same fields and can succeed only once.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SquareWorksFragment_ViewBinding implements Unbinder {
  private SquareWorksFragment target;

  /**
   * Any missing id or wrong view class makes the Utils lookup throw IllegalStateException, so all
   * nine views must be present in the layout passed as source.
   */
  @UiThread
  public SquareWorksFragment_ViewBinding(SquareWorksFragment target, View source) {
    this.target = target;

    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", PagePlaceholderView.class);
    target.flAnimation = Utils.findRequiredViewAsType(source, R.id.fl_animation, "field 'flAnimation'", FrameLayout.class);
    // clBarrageGuide and ivBarrageGuide are fetched without a type check, so any view class
    // satisfies them.
    target.clBarrageGuide = Utils.findRequiredView(source, R.id.clBarrageGuide, "field 'clBarrageGuide'");
    target.ivBarrageGuide = Utils.findRequiredView(source, R.id.ivBarrageGuide, "field 'ivBarrageGuide'");
    target.tvBarrageNum = Utils.findRequiredViewAsType(source, R.id.tvBarrageNum, "field 'tvBarrageNum'", TextView.class);
    target.tvBarrageAllNum = Utils.findRequiredViewAsType(source, R.id.tvBarrageAllNum, "field 'tvBarrageAllNum'", TextView.class);
    target.tvExposureNum = Utils.findRequiredViewAsType(source, R.id.tvExposureNum, "field 'tvExposureNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareWorksFragment target = this.target;
    // A null target means unbind already ran, so the throw makes a repeated call fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideo = null;
    target.smartRefreshLayout = null;
    target.errorLayout = null;
    target.flAnimation = null;
    target.clBarrageGuide = null;
    target.ivBarrageGuide = null;
    target.tvBarrageNum = null;
    target.tvBarrageAllNum = null;
    target.tvExposureNum = null;
  }
}
