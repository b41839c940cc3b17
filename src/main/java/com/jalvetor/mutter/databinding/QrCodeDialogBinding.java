/*
 * Binding base for qr_code_dialog. It holds gift and QR images, two frame layouts for send and
 * sent, and gift name and price texts, plus one bindable QrCodeDialog variable. The constructor
 * copies the six views in parameter order. setDialog is implemented by QrCodeDialogBindingImpl,
 * which also reads the variable when layoutSend is tapped.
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
 * Binding for the qr_code_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class QrCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivGift;

  @NonNull
  public final android.widget.ImageView ivQrCode;

  @NonNull
  public final android.widget.FrameLayout layoutSend;

  @NonNull
  public final android.widget.FrameLayout layoutSent;

  @NonNull
  public final android.widget.TextView tvGiftName;

  @NonNull
  public final android.widget.TextView tvGiftPrice;

  /**
   * Written by QrCodeDialogBindingImpl.setDialog and read again at click time, so a later
   * setDialog changes which dialog a tap reaches.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.QrCodeDialog mDialog;

  /**
   * ivGift and ivQrCode share a type, as do the two frames and the two texts, so each pair is kept
   * apart only by argument position.
   */
  protected QrCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivGift,
      android.widget.ImageView ivQrCode,
      android.widget.FrameLayout layoutSend,
      android.widget.FrameLayout layoutSent,
      android.widget.TextView tvGiftName,
      android.widget.TextView tvGiftPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGift = ivGift;
    this.ivQrCode = ivQrCode;
    this.layoutSend = layoutSend;
    this.layoutSent = layoutSent;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
  }

  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.QrCodeDialog dialog);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.QrCodeDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrCodeDialogBinding>inflateInternal(inflater, R.layout.qr_code_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false give a detached root for the dialog to place.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static QrCodeDialogBinding bind(@NonNull View view) {
    // The cast requires a view inflated from qr_code_dialog.
    return (QrCodeDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.qr_code_dialog);
  }
}
