/*
 * Attaches the nine row views of a bill list item to the fields of one BillPerFragment.ItemHolder,
 * and later detaches them. The constructor looks up each view by id in the inflated row and stores
 * it on the holder. unbind drops the holder and sets the same fields to null, and it may run only
 * once per binding.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class BillPerFragment$ItemHolder_ViewBinding implements Unbinder {
  private BillPerFragment.ItemHolder target;

  @UiThread
  public BillPerFragment$ItemHolder_ViewBinding(BillPerFragment.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row layout lacks the id or the
    // view has another type, so a layout change breaks binding at once rather than at first use.
    target.itemMeiCount = Utils.findRequiredViewAsType(source, R.id.tv_item_m_num_id, "field 'itemMeiCount'", TextView.class);
    target.itemMeiPic = Utils.findRequiredViewAsType(source, R.id.img_item_m_photo_id, "field 'itemMeiPic'", ImageView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count_id, "field 'itemCount'", TextView.class);
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_id, "field 'itemPic'", ImageView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date_id, "field 'itemDate'", TextView.class);
    target.itemMsg = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_id, "field 'itemMsg'", TextView.class);
    target.itemGift = Utils.findRequiredViewAsType(source, R.id.iv_item_gift_id, "field 'itemGift'", ImageView.class);
    target.itemGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_item_gift_id, "field 'itemGiftNum'", TextView.class);
    target.itemLeft = Utils.findRequiredViewAsType(source, R.id.rl_item_left_id, "field 'itemLeft'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPerFragment.ItemHolder target = this.target;
    // The target reference is cleared before the fields, so a second call sees null here and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMeiCount = null;
    target.itemMeiPic = null;
    target.itemCount = null;
    target.itemPic = null;
    target.itemDate = null;
    target.itemMsg = null;
    target.itemGift = null;
    target.itemGiftNum = null;
    target.itemLeft = null;
  }
}
