/*
 * Holds typed references to five views of dialog_ktv_grab_gift, set once by the protected
 * constructor. Inflating goes through ViewDataBinding.inflateInternal with the layout id fixed,
 * and binding goes through ViewDataBinding.bind. The overloads without a component use
 * DataBindingUtil's default one.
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
 * Binding for the dialog_ktv_grab_gift layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogKtvGrabGiftBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView closeButton;

  @NonNull
  public final android.widget.FrameLayout giftLayout;

  @NonNull
  public final android.widget.ImageView goldCoinIcon;

  @NonNull
  public final android.widget.TextView numText;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  /**
   * Parameters are stored in order without null checks; giftLayout and rootLayout are both
   * FrameLayouts, so swapping them would compile and bind the wrong views.
   */
  protected DialogKtvGrabGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView closeButton,
      android.widget.FrameLayout giftLayout,
      android.widget.ImageView goldCoinIcon,
      android.widget.TextView numText,
      android.widget.FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.giftLayout = giftLayout;
    this.goldCoinIcon = goldCoinIcon;
    this.numText = numText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static DialogKtvGrabGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogKtvGrabGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKtvGrabGiftBinding>inflateInternal(inflater, R.layout.dialog_ktv_grab_gift, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKtvGrabGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from one and is not attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogKtvGrabGiftBinding bind(@NonNull View view) {
    // Casts because ViewDataBinding.bind returns the base type; the default component is read on
    // each call, so a later DataBindingUtil.setDefaultComponent affects later binds.
    return (DialogKtvGrabGiftBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_ktv_grab_gift);
  }
}
