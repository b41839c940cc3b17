/*
 * Declares the public view fields of the tarot_dialog layout and the static ways to obtain a
 * binding for it. The fields are four image views for each of three cards plus the three card
 * backgrounds. Every inflate overload ends in inflateInternal with R.layout.tarot_dialog, and bind
 * attaches to an already inflated view of that layout. Either way, the object returned is the
 * concrete binding, which fills these fields through the constructor. The TarotDialog variable
 * lives in mDialog: the subclass's setDialog writes it and getDialog reads it back.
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
 * Binding for the tarot_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class TarotDialogBinding extends ViewDataBinding {
  /**
   * CardBT01 to CardBT03 are the views the concrete binding gives click handlers to. A tap on
   * CardBTn reaches the dialog as card index n-1.
   */
  @NonNull
  public final android.widget.ImageView CardBT01;

  @NonNull
  public final android.widget.ImageView CardBT02;

  @NonNull
  public final android.widget.ImageView CardBT03;

  @NonNull
  public final android.widget.ImageView CardBack01;

  @NonNull
  public final android.widget.ImageView CardBack02;

  @NonNull
  public final android.widget.ImageView CardBack03;

  @NonNull
  public final android.widget.ImageView CardImg01;

  @NonNull
  public final android.widget.ImageView CardImg02;

  @NonNull
  public final android.widget.ImageView CardImg03;

  @NonNull
  public final android.widget.ImageView CardN01;

  @NonNull
  public final android.widget.ImageView CardN02;

  @NonNull
  public final android.widget.ImageView CardN03;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardBg01;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardBg02;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardBg03;

  /**
   * Holds the dialog whose onCardClick the card buttons call. It stays null until setDialog runs,
   * and taps are ignored while it is null.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.TarotDialog mDialog;

  protected TarotDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView CardBT01,
      android.widget.ImageView CardBT02,
      android.widget.ImageView CardBT03,
      android.widget.ImageView CardBack01,
      android.widget.ImageView CardBack02,
      android.widget.ImageView CardBack03,
      android.widget.ImageView CardImg01,
      android.widget.ImageView CardImg02,
      android.widget.ImageView CardImg03,
      android.widget.ImageView CardN01,
      android.widget.ImageView CardN02,
      android.widget.ImageView CardN03,
      androidx.constraintlayout.widget.ConstraintLayout cardBg01,
      androidx.constraintlayout.widget.ConstraintLayout cardBg02,
      androidx.constraintlayout.widget.ConstraintLayout cardBg03) {
    // The local field count passed up sizes the observed-field slots; the concrete binding passes
    // 0.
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
    // Uses the default DataBindingComponent. With attachToRoot false, the parent only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TarotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.tarot_dialog and returns the binding created for it, typed
    // by the type argument.
    return ViewDataBinding.<TarotDialogBinding>inflateInternal(inflater, R.layout.tarot_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TarotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TarotDialogBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated tarot_dialog layout. The result of
    // ViewDataBinding.bind is cast to this type.
    return (TarotDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tarot_dialog);
  }
}
