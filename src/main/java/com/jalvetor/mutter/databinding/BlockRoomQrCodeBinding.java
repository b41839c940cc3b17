/*
 * Wraps the block_room_qr_code layout, exposing its CLQRCode ConstraintLayout as a final field set
 * once in the protected constructor. All static inflate overloads reach the deprecated
 * four-argument version, which gives the layout id to ViewDataBinding.inflateInternal. bind
 * attaches to a view already inflated from this layout.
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
 * Binding for the block_room_qr_code layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout CLQRCode;

  protected BlockRoomQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout CLQRCode) {
    // The base constructor runs first; CLQRCode is assigned after it and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.CLQRCode = CLQRCode;
  }

  @NonNull
  public static BlockRoomQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomQrCodeBinding>inflateInternal(inflater, R.layout.block_room_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters,
    // and the view comes back unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomQrCodeBinding bind(@NonNull View view) {
    return (BlockRoomQrCodeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_qr_code);
  }
}
