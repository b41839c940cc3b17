/*
 * Holds three TextView handles for room_ktv_lead_song_dialog and offers the inflate and bind entry
 * points that create it. Every entry point reaches ViewDataBinding with the default component and
 * this layout id, and the library's mapping for that id picks the concrete instance. The
 * constructor stores the views in final public fields in the order given, so callers reach them
 * without findViewById.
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
 * Binding for the room_ktv_lead_song_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomKtvLeadSongDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancelText;

  @NonNull
  public final android.widget.TextView confirmTitleText;

  @NonNull
  public final android.widget.TextView saveInfoText;

  /**
   * All three views are TextViews, so their positions alone decide which field receives which
   * view.
   */
  protected RoomKtvLeadSongDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cancelText,
      android.widget.TextView confirmTitleText,
      android.widget.TextView saveInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmTitleText = confirmTitleText;
    this.saveInfoText = saveInfoText;
  }

  @NonNull
  public static RoomKtvLeadSongDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomKtvLeadSongDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated; the three-argument form supplies the default component
    // itself.
    return ViewDataBinding.<RoomKtvLeadSongDialogBinding>inflateInternal(inflater, R.layout.room_ktv_lead_song_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomKtvLeadSongDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the root's XML layout params are not applied
    // against any parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomKtvLeadSongDialogBinding bind(@NonNull View view) {
    // view is expected to be the root of a room_ktv_lead_song_dialog hierarchy, because the lookup
    // goes by that layout id.
    return (RoomKtvLeadSongDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_ktv_lead_song_dialog);
  }
}
