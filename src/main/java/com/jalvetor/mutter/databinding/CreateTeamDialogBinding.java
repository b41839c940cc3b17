/*
 * Exposes the six views of create_team_dialog that carry ids: one EditText, one ImageView and four
 * TextViews. Static factories inflate the dialog layout or bind a root that is already inflated.
 * Only the four-argument inflate reaches ViewDataBinding.inflateInternal. The other inflate forms
 * fill in a null parent, attachToRoot false or the default component and delegate to it, while
 * bind goes straight to ViewDataBinding.bind.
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
 * Binding for the create_team_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class CreateTeamDialogBinding extends ViewDataBinding {
  /**
   * The only EditText among the bound views. With no expressions in the binding, callers read and
   * write its text directly.
   */
  @NonNull
  public final android.widget.EditText etDesc;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvCreate;

  @NonNull
  public final android.widget.TextView tvGameMode;

  @NonNull
  public final android.widget.TextView tvLabel;

  @NonNull
  public final android.widget.TextView tvPhase;

  /**
   * Assigned in the order the subclass casts bindings slots 1 to 6, so the two orders must stay
   * aligned.
   */
  protected CreateTeamDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etDesc,
      android.widget.ImageView ivClose,
      android.widget.TextView tvCreate,
      android.widget.TextView tvGameMode,
      android.widget.TextView tvLabel,
      android.widget.TextView tvPhase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDesc = etDesc;
    this.ivClose = ivClose;
    this.tvCreate = tvCreate;
    this.tvGameMode = tvGameMode;
    this.tvLabel = tvLabel;
    this.tvPhase = tvPhase;
  }

  @NonNull
  public static CreateTeamDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, which is null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTeamDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.create_team_dialog and returns its binding. component may
    // be null.
    return ViewDataBinding.<CreateTeamDialogBinding>inflateInternal(inflater, R.layout.create_team_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTeamDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false gives a detached root, suited to setting a dialog's
    // content afterwards.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CreateTeamDialogBinding bind(@NonNull View view) {
    // The view must be the root of an inflated create_team_dialog. The cast relies on the lookup
    // by this layout id returning this type.
    return (CreateTeamDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.create_team_dialog);
  }
}
