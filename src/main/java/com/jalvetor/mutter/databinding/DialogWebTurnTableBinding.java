/*
 * Abstract base binding for the dialog_web_turn_table layout, exposing its single id'd view,
 * webView, and a bindable dialog reference. The static inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, the shorter ones filling in the default
 * component. bind wraps a view tree that is already inflated. The subclass shown next supplies the
 * WebView and implements setDialog.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding for the dialog_web_turn_table layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogWebTurnTableBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Read back by getDialog; written only through the subclass setter, which also marks the binding
   * dirty.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog mDialog;

  protected DialogWebTurnTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog dialog);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogWebTurnTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebTurnTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWebTurnTableBinding>inflateInternal(inflater, R.layout.dialog_web_turn_table, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWebTurnTableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogWebTurnTableBinding bind(@NonNull View view) {
    // Builds the binding for an existing view from the default component and this layout id.
    return (DialogWebTurnTableBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_web_turn_table);
  }
}
