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
 * Binding for the tarot_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class TarotDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View CardBT01;

  @NonNull
  public final android.view.View CardBT02;

  @NonNull
  public final android.view.View CardBT03;

  @NonNull
  public final android.view.View CardBack01;

  @NonNull
  public final android.view.View CardBack02;

  @NonNull
  public final android.view.View CardBack03;

  @NonNull
  public final android.view.View CardImg01;

  @NonNull
  public final android.view.View CardImg02;

  @NonNull
  public final android.view.View CardImg03;

  @NonNull
  public final android.view.View CardN01;

  @NonNull
  public final android.view.View CardN02;

  @NonNull
  public final android.view.View CardN03;

  @NonNull
  public final android.view.View cardBg01;

  @NonNull
  public final android.view.View cardBg02;

  @NonNull
  public final android.view.View cardBg03;

  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.TarotDialog mDialog;

  protected TarotDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View CardBT01,
      android.view.View CardBT02,
      android.view.View CardBT03,
      android.view.View CardBack01,
      android.view.View CardBack02,
      android.view.View CardBack03,
      android.view.View CardImg01,
      android.view.View CardImg02,
      android.view.View CardImg03,
      android.view.View CardN01,
      android.view.View CardN02,
      android.view.View CardN03,
      android.view.View cardBg01,
      android.view.View cardBg02,
      android.view.View cardBg03) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CardBT01 = CardBT01;
    this.CardBT02 = CardBT02;
    this.CardBT03 = CardBT03;
    this.CardBack01 = CardBack01;
    this.CardBack02 = CardBack02;
    this.CardBack03 = CardBack03;
    this.CardImg01 = CardImg01;
    this.CardImg02 = CardImg02;
    this.CardImg03 = CardImg03;
    this.CardN01 = CardN01;
    this.CardN02 = CardN02;
    this.CardN03 = CardN03;
    this.cardBg01 = cardBg01;
    this.cardBg02 = cardBg02;
    this.cardBg03 = cardBg03;
  }

  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.TarotDialog dialog);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.TarotDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static TarotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TarotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TarotDialogBinding>inflateInternal(inflater, R.layout.tarot_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TarotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TarotDialogBinding bind(@NonNull View view) {
    return (TarotDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tarot_dialog);
  }
}
