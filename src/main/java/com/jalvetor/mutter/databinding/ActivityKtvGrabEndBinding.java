/*
 * Declares the binding type for activity_ktv_grab_end and exposes fourteen id'd views as final
 * public fields. They are six TextViews, three plain Views, two RecyclerViews, a ProgressBar, an
 * ImageView and a KtvGrabLevelView. The protected constructor takes the views in a fixed order and
 * stores each in its field. The static inflate and bind methods resolve through ViewDataBinding
 * with R.layout.activity_ktv_grab_end and the default DataBindingComponent, so the runtime
 * supplies the concrete subclass for that layout.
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
 * Binding for the activity_ktv_grab_end layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ActivityKtvGrabEndBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView backButton;

  /**
   * Held as a plain View, so any view type under this id fits, but only View methods are usable
   * without a cast.
   */
  @NonNull
  public final android.view.View beLightUpEmptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView beLightUpRecycler;

  @NonNull
  public final android.widget.TextView carrySingCount;

  @NonNull
  public final android.widget.TextView carrySingTitle;

  @NonNull
  public final android.widget.TextView challengeCount;

  @NonNull
  public final android.widget.TextView challengeTitle;

  @NonNull
  public final android.widget.TextView expHint;

  /**
   * ProgressBar clamps progress to its range, so with a max of 100, setProgress(150) displays as
   * 100 and a negative value displays as the minimum.
   */
  @NonNull
  public final android.widget.ProgressBar expProgress;

  @NonNull
  public final android.widget.ImageView levelIcon;

  @NonNull
  public final com.jalvetor.mutter.view.KtvGrabLevelView levelView;

  @NonNull
  public final android.view.View lightUpEmptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView lightUpRecycler;

  @NonNull
  public final android.view.View noRecordView;

  /**
   * The fourteen views follow the local field count positionally. Six are TextViews and three are
   * plain Views, so swapping two of the same type compiles and binds the wrong view; the order
   * must track the subclass call.
   */
  protected ActivityKtvGrabEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView backButton,
      android.view.View beLightUpEmptyView,
      androidx.recyclerview.widget.RecyclerView beLightUpRecycler,
      android.widget.TextView carrySingCount,
      android.widget.TextView carrySingTitle,
      android.widget.TextView challengeCount,
      android.widget.TextView challengeTitle,
      android.widget.TextView expHint,
      android.widget.ProgressBar expProgress,
      android.widget.ImageView levelIcon,
      com.jalvetor.mutter.view.KtvGrabLevelView levelView,
      android.view.View lightUpEmptyView,
      androidx.recyclerview.widget.RecyclerView lightUpRecycler,
      android.view.View noRecordView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.beLightUpEmptyView = beLightUpEmptyView;
    this.beLightUpRecycler = beLightUpRecycler;
    this.carrySingCount = carrySingCount;
    this.carrySingTitle = carrySingTitle;
    this.challengeCount = challengeCount;
    this.challengeTitle = challengeTitle;
    this.expHint = expHint;
    this.expProgress = expProgress;
    this.levelIcon = levelIcon;
    this.levelView = levelView;
    this.lightUpEmptyView = lightUpEmptyView;
    this.lightUpRecycler = lightUpRecycler;
    this.noRecordView = noRecordView;
  }

  @NonNull
  public static ActivityKtvGrabEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component explicitly and is deprecated; the three-argument overload supplies the
   * default component instead.
   */
  @Deprecated
  @NonNull
  public static ActivityKtvGrabEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKtvGrabEndBinding>inflateInternal(inflater, R.layout.activity_ktv_grab_end, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKtvGrabEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the four-argument form directly with a null parent and attachToRoot false, so the root
    // comes back detached and without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityKtvGrabEndBinding bind(@NonNull View view) {
    // Uses the default component. The view passed should be the root inflated from
    // activity_ktv_grab_end so that the returned binding is of this type.
    return (ActivityKtvGrabEndBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_ktv_grab_end);
  }
}
