/*
 * Binds the sort header's label and icon views into a DealingsPerFragment.HeaderHolder and clears
 * them again. The constructor looks each view up by id inside the inflated header and throws if
 * one is absent or of another type. unbind nulls both fields and may be called only once per
 * binding.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class DealingsPerFragment$HeaderHolder_ViewBinding implements Unbinder {
  private DealingsPerFragment.HeaderHolder target;

  @UiThread
  public DealingsPerFragment$HeaderHolder_ViewBinding(DealingsPerFragment.HeaderHolder target,
      View source) {
    this.target = target;

    target.sortType = Utils.findRequiredViewAsType(source, R.id.tv_classify_id, "field 'sortType'", TextView.class);
    target.sortIcon = Utils.findRequiredViewAsType(source, R.id.iv_classify_id, "field 'sortIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealingsPerFragment.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortType = null;
    target.sortIcon = null;
  }
}
