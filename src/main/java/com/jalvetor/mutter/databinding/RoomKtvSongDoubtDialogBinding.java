/*
 * Gives room_ktv_song_doubt_dialog a binding type that carries only its root, since no views with
 * ids are exposed. The inflate overloads and bind all pass this layout id and a component to
 * ViewDataBinding, which picks the concrete class for the id.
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
 * Binding for the room_ktv_song_doubt_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomKtvSongDoubtDialogBinding extends ViewDataBinding {
  /**
   * Only the component, the root and the local field count reach the base class; there are no view
   * fields to fill.
   */
  protected RoomKtvSongDoubtDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RoomKtvSongDoubtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomKtvSongDoubtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated; prefer the three-argument form.
    return ViewDataBinding.<RoomKtvSongDoubtDialogBinding>inflateInternal(inflater, R.layout.room_ktv_song_doubt_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomKtvSongDoubtDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the inflated root stays detached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomKtvSongDoubtDialogBinding bind(@NonNull View view) {
    // The lookup is keyed on this layout id, so view should be the root of that layout.
    return (RoomKtvSongDoubtDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_ktv_song_doubt_dialog);
  }
}
