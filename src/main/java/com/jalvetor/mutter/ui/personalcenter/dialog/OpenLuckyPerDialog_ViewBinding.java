/*
 * Looks up a required ImageView by id in the root and then throws a null pointer, so the
 * constructor never returns normally. The target field is never assigned, so unbind always throws
 * the IllegalStateException about cleared bindings.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class OpenLuckyPerDialog_ViewBinding implements Unbinder {
  private OpenLuckyPerDialog target;

  @UiThread
  public OpenLuckyPerDialog_ViewBinding(OpenLuckyPerDialog target, View source) {
    ImageView luckyCommit = Utils.findRequiredViewAsType(source, R.id.iv_user_lucky_ok_id, "field 'luckyCommit'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
