/*
 * Holds final, non-null references to a toolbar, a switch and a text view of a settings screen. A
 * subclass passes them to the protected constructor, which also forwards the binding component,
 * root and local field count to ViewDataBinding.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.SwitchView;

public abstract class ActivityOtherSettingBinding extends ViewDataBinding {

  @NonNull
  public final BaseToolBar idToolbarId;

  @NonNull
  public final SwitchView switchView;

  @NonNull
  public final TextView tvCancellation;

  protected ActivityOtherSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseToolBar idToolbarId, SwitchView switchView, TextView tvCancellation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarId = idToolbarId;
    this.switchView = switchView;
    this.tvCancellation = tvCancellation;
  }
}
