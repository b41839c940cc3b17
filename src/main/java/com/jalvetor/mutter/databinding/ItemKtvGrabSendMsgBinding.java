/*
 * Gives typed access to tvSend, the one id'd view of item_ktv_grab_send_msg, and provides the
 * inflate and bind factories for that layout. The factories go through ViewDataBinding with the
 * layout id, which creates the concrete subclass and feeds the view to the protected constructor.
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
 * Binding for the item_ktv_grab_send_msg layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemKtvGrabSendMsgBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvSend;

  protected ItemKtvGrabSendMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSend = tvSend;
  }

  @NonNull
  public static ItemKtvGrabSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemKtvGrabSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemKtvGrabSendMsgBinding>inflateInternal(inflater, R.layout.item_ktv_grab_send_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKtvGrabSendMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root view comes back unattached and without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemKtvGrabSendMsgBinding bind(@NonNull View view) {
    // Expects a view that is the root of this layout, already inflated elsewhere.
    return (ItemKtvGrabSendMsgBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_ktv_grab_send_msg);
  }
}
