/*
 * Binds the block_set_team layout, exposing a ConstraintLayout CL and three TextViews,
 * teamDestory, teamList and teamStart, as final fields assigned once by the protected constructor.
 * Static factories either inflate the layout or bind a view already inflated from it. Every
 * inflate overload ends in the deprecated four-argument one, which passes the layout id to
 * ViewDataBinding.inflateInternal.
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
 * Binding for the block_set_team layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockSetTeamBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout CL;

  @NonNull
  public final android.widget.TextView teamDestory;

  @NonNull
  public final android.widget.TextView teamList;

  @NonNull
  public final android.widget.TextView teamStart;

  /**
   * The three TextView arguments share a type, so callers must keep the order teamDestory,
   * teamList, teamStart; a swap would compile and mislabel the views.
   */
  protected BlockSetTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout CL,
      android.widget.TextView teamDestory,
      android.widget.TextView teamList,
      android.widget.TextView teamStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CL = CL;
    this.teamDestory = teamDestory;
    this.teamList = teamList;
    this.teamStart = teamStart;
  }

  @NonNull
  public static BlockSetTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockSetTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockSetTeamBinding>inflateInternal(inflater, R.layout.block_set_team, root, attachToRoot, component);
  }

  @NonNull
  public static BlockSetTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, so the caller adds it to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockSetTeamBinding bind(@NonNull View view) {
    // Does not inflate; it wraps the given view, which must come from block_set_team.
    return (BlockSetTeamBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_set_team);
  }
}
