/*
 * Abstract binding for item_drifting_bottles_layout whose twelve public final fields hold the id'd
 * views. These are four ImageViews, a LinearLayout, a ProgressBar, a RecyclerView and five
 * TextViews. The subclass passes them in slot order when constructed. Static factories inflate the
 * layout or bind an existing view, all with the default binding component, and both short inflate
 * overloads go through the four-argument one.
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
 * Holds the id'd views of item_drifting_bottles_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemDriftingBottlesLayoutBinding extends ViewDataBinding {

  /**
   * Taken from slot 1 of the subclass array; the fields below follow in slots 2 to 12 in
   * declaration order.
   */
  @NonNull
  public final android.widget.ImageView ivFlag;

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

  /**
   * A nested list inside the row; this binding only exposes it and never gives it an adapter or
   * layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcyList;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvItemDriftingBottlesRecycleTime;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView tvReplyCount;

  @NonNull
  public final android.widget.TextView tvText;

  /**
   * Parameters arrive in field order, so any reordering here must match the subclass's casts of
   * bindings[1] through bindings[12].
   */
  protected ItemDriftingBottlesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivFlag,
      android.widget.ImageView ivIcon,
      android.widget.ImageView ivIoVoice,
      android.widget.ImageView ivOnline,
      android.widget.LinearLayout llPlay,
      android.widget.ProgressBar pb,
      androidx.recyclerview.widget.RecyclerView rcyList,
      android.widget.TextView tvDuration,
      android.widget.TextView tvItemDriftingBottlesRecycleTime,
      android.widget.TextView tvMessage,
      android.widget.TextView tvReplyCount,
      android.widget.TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFlag = ivFlag;
    this.ivIcon = ivIcon;
    this.ivIoVoice = ivIoVoice;
    this.ivOnline = ivOnline;
    this.llPlay = llPlay;
    this.pb = pb;
    this.rcyList = rcyList;
    this.tvDuration = tvDuration;
    this.tvItemDriftingBottlesRecycleTime = tvItemDriftingBottlesRecycleTime;
    this.tvMessage = tvMessage;
    this.tvReplyCount = tvReplyCount;
    this.tvText = tvText;
  }

  @NonNull
  public static ItemDriftingBottlesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDriftingBottlesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, attaching it to root only when
    // attachToRoot is true.
    return (ItemDriftingBottlesLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_drifting_bottles_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDriftingBottlesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the result is a detached root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDriftingBottlesLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_drifting_bottles_layout and casts the result to this
    // type.
    return (ItemDriftingBottlesLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_drifting_bottles_layout);
  }
}
