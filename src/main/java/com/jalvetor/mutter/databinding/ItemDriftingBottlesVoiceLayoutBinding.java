/*
 * Exposes the six id'd views of the item_drifting_bottles_voice_layout layout as public final
 * fields and offers the static ways to get a binding for it. Both short inflate overloads pass to
 * the four-argument one, which has ViewDataBinding.inflateInternal inflate the layout resource and
 * build the binding for it. bind wraps a view tree that is already inflated. The subclass finds
 * the views and passes them to the protected constructor, so every field is filled before the
 * object reaches a caller.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of item_drifting_bottles_voice_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemDriftingBottlesVoiceLayoutBinding extends ViewDataBinding {

  /**
   * Filled from slot 1 of the subclass's mapped view array. The cast there needs the view with
   * this id to be an ImageView, or construction throws ClassCastException.
   */
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.ImageView ivIoVoice;

  @NonNull
  public final android.widget.ImageView ivOnline;

  @NonNull
  public final android.widget.LinearLayout llPlay;

  @NonNull
  public final android.widget.ProgressBar pb;

  @NonNull
  public final android.widget.TextView tvDuration;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the subclass passes
   * 0.
   */
  protected ItemDriftingBottlesVoiceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivIcon,
      android.widget.ImageView ivIoVoice,
      android.widget.ImageView ivOnline,
      android.widget.LinearLayout llPlay,
      android.widget.ProgressBar pb,
      android.widget.TextView tvDuration) {
    // The base constructor has to run first. The fields are then assigned in parameter order,
    // which must match the order in which the subclass passes slots 1 to 6.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivIoVoice = ivIoVoice;
    this.ivOnline = ivOnline;
    this.llPlay = llPlay;
    this.pb = pb;
    this.tvDuration = tvDuration;
  }

  /**
   * Uses the component registered through DataBindingUtil.setDefaultComponent, or null if none was
   * set. A non-null root supplies layout params to the inflated root view even when attachToRoot
   * is false.
   */
  @NonNull
  public static ItemDriftingBottlesVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet both other overloads go through it. component is handed on unchanged
   * and may be null.
   */
  @Deprecated
  @NonNull
  public static ItemDriftingBottlesVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding built for this layout id is of this type.
    return (ItemDriftingBottlesVoiceLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_drifting_bottles_voice_layout, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root view gets no layout params from a container and is attached
   * nowhere, so the caller must add getRoot() itself.
   */
  @NonNull
  public static ItemDriftingBottlesVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view inflated from this layout without data binding. It uses the default component and
   * casts the result, as the inflate path does.
   */
  public static ItemDriftingBottlesVoiceLayoutBinding bind(@NonNull View view) {
    return (ItemDriftingBottlesVoiceLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_drifting_bottles_voice_layout);
  }
}
