/*
 * Connects a BigImagePreviewActivity to eight views of its inflated layout and later cuts those
 * links. The constructor looks up each view under the given root and writes it into a field of the
 * activity. unbind clears the same fields and the stored target, so it can succeed only once per
 * binding object.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.view.CustomSideViewPager;

public class BigImagePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null here marks the binding as already
   * released.
   */
  private BigImagePreviewActivity target;

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target, View source) {
    this.target = target;

    // Each lookup uses butterknife's required-view helper, which throws if the id is absent under
    // source or the view is not of the stated class; the quoted field name is used in that error
    // message.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.iv_bg_id, "field 'mBackground'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading_id, "field 'mLoading'", FrameLayout.class);
    target.mOnePic = Utils.findRequiredViewAsType(source, R.id.img_one_pic_id, "field 'mOnePic'", MyBigImgView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_id, "field 'mViewPager'", CustomSideViewPager.class);
    target.mPicPoint = Utils.findRequiredViewAsType(source, R.id.ll_point_p_id, "field 'mPicPoint'", LinearLayout.class);
    target.mFlViewPager = Utils.findRequiredViewAsType(source, R.id.fl_vp_id, "field 'mFlViewPager'", FrameLayout.class);
    target.tvChangePic = Utils.findRequiredViewAsType(source, R.id.tv_change_pic, "field 'tvChangePic'", TextView.class);
    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImagePreviewActivity target = this.target;
    // A second unbind call ends here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line in this block.
    target.mBackground = null;
    target.mLoading = null;
    target.mOnePic = null;
    target.mViewPager = null;
    target.mPicPoint = null;
    target.mFlViewPager = null;
    target.tvChangePic = null;
    target.tvPointNum = null;
  }
}
