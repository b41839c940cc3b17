/*
 * Collects the 52 views of the dialog_room_cp_match layout in final public fields with numeric
 * suffixes: fourteen AvatarViews, two FrameLayouts, and eighteen each of caption and title
 * TextViews. A subclass finds the views in the inflated tree and passes them to the protected
 * constructor, which stores them once. The static methods create a binding in one of two ways: by
 * inflating the layout through inflateInternal, or by wrapping an existing root through
 * ViewDataBinding.bind. Both use the default component unless the deprecated overload is given
 * one.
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
 * Binding for the dialog_room_cp_match layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomCpMatchBinding extends ViewDataBinding {
  /**
   * avatarSlot1 to avatarSlot14 form one unbroken run. Fields are declared in string order,
   * though, so avatarSlot10 to avatarSlot14 come before avatarSlot2.
   */
  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot1;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot10;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot11;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot12;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot13;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot14;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot2;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot3;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot4;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot5;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot6;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot7;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot8;

  @NonNull
  public final com.jalvetor.mutter.view.AvatarView avatarSlot9;

  /**
   * clMatch7 and clMatch9 are the only FrameLayout fields and the only clMatch suffixes declared.
   */
  @NonNull
  public final android.widget.FrameLayout clMatch7;

  @NonNull
  public final android.widget.FrameLayout clMatch9;

  /**
   * Caption suffixes are not contiguous: 6, 12 and 18 are absent, so code that builds names or
   * indexes from 1 to 21 must skip those three.
   */
  @NonNull
  public final android.widget.TextView slotCaption1;

  @NonNull
  public final android.widget.TextView slotCaption10;

  @NonNull
  public final android.widget.TextView slotCaption11;

  @NonNull
  public final android.widget.TextView slotCaption13;

  @NonNull
  public final android.widget.TextView slotCaption14;

  @NonNull
  public final android.widget.TextView slotCaption15;

  @NonNull
  public final android.widget.TextView slotCaption16;

  @NonNull
  public final android.widget.TextView slotCaption17;

  @NonNull
  public final android.widget.TextView slotCaption19;

  @NonNull
  public final android.widget.TextView slotCaption2;

  @NonNull
  public final android.widget.TextView slotCaption20;

  @NonNull
  public final android.widget.TextView slotCaption21;

  @NonNull
  public final android.widget.TextView slotCaption3;

  @NonNull
  public final android.widget.TextView slotCaption4;

  @NonNull
  public final android.widget.TextView slotCaption5;

  @NonNull
  public final android.widget.TextView slotCaption7;

  @NonNull
  public final android.widget.TextView slotCaption8;

  @NonNull
  public final android.widget.TextView slotCaption9;

  /**
   * Title suffixes skip 4, 10 and 16, a different set from the captions, so a slot number can have
   * a caption and no title, or the reverse. For example, slot 6 has slotTitle6 but no
   * slotCaption6, and slot 4 has slotCaption4 but no slotTitle4.
   */
  @NonNull
  public final android.widget.TextView slotTitle1;

  @NonNull
  public final android.widget.TextView slotTitle11;

  @NonNull
  public final android.widget.TextView slotTitle12;

  @NonNull
  public final android.widget.TextView slotTitle13;

  @NonNull
  public final android.widget.TextView slotTitle14;

  @NonNull
  public final android.widget.TextView slotTitle15;

  @NonNull
  public final android.widget.TextView slotTitle17;

  @NonNull
  public final android.widget.TextView slotTitle18;

  @NonNull
  public final android.widget.TextView slotTitle19;

  @NonNull
  public final android.widget.TextView slotTitle2;

  @NonNull
  public final android.widget.TextView slotTitle20;

  @NonNull
  public final android.widget.TextView slotTitle21;

  @NonNull
  public final android.widget.TextView slotTitle3;

  @NonNull
  public final android.widget.TextView slotTitle5;

  @NonNull
  public final android.widget.TextView slotTitle6;

  @NonNull
  public final android.widget.TextView slotTitle7;

  @NonNull
  public final android.widget.TextView slotTitle8;

  @NonNull
  public final android.widget.TextView slotTitle9;

  /**
   * Parameters follow the field order exactly, and the subclass supplies them by bindings index in
   * that same order. For example, avatarSlot10 is the second view argument and comes from
   * bindings[2], and slotCaption1 is the seventeenth and comes from bindings[17]. Adding or
   * removing a view means renumbering that index table and this list together. Most parameters
   * share the TextView type, so a shift still compiles and silently binds the wrong views.
   */
  protected DialogRoomCpMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.view.AvatarView avatarSlot1,
      com.jalvetor.mutter.view.AvatarView avatarSlot10,
      com.jalvetor.mutter.view.AvatarView avatarSlot11,
      com.jalvetor.mutter.view.AvatarView avatarSlot12,
      com.jalvetor.mutter.view.AvatarView avatarSlot13,
      com.jalvetor.mutter.view.AvatarView avatarSlot14,
      com.jalvetor.mutter.view.AvatarView avatarSlot2,
      com.jalvetor.mutter.view.AvatarView avatarSlot3,
      com.jalvetor.mutter.view.AvatarView avatarSlot4,
      com.jalvetor.mutter.view.AvatarView avatarSlot5,
      com.jalvetor.mutter.view.AvatarView avatarSlot6,
      com.jalvetor.mutter.view.AvatarView avatarSlot7,
      com.jalvetor.mutter.view.AvatarView avatarSlot8,
      com.jalvetor.mutter.view.AvatarView avatarSlot9,
      android.widget.FrameLayout clMatch7,
      android.widget.FrameLayout clMatch9,
      android.widget.TextView slotCaption1,
      android.widget.TextView slotCaption10,
      android.widget.TextView slotCaption11,
      android.widget.TextView slotCaption13,
      android.widget.TextView slotCaption14,
      android.widget.TextView slotCaption15,
      android.widget.TextView slotCaption16,
      android.widget.TextView slotCaption17,
      android.widget.TextView slotCaption19,
      android.widget.TextView slotCaption2,
      android.widget.TextView slotCaption20,
      android.widget.TextView slotCaption21,
      android.widget.TextView slotCaption3,
      android.widget.TextView slotCaption4,
      android.widget.TextView slotCaption5,
      android.widget.TextView slotCaption7,
      android.widget.TextView slotCaption8,
      android.widget.TextView slotCaption9,
      android.widget.TextView slotTitle1,
      android.widget.TextView slotTitle11,
      android.widget.TextView slotTitle12,
      android.widget.TextView slotTitle13,
      android.widget.TextView slotTitle14,
      android.widget.TextView slotTitle15,
      android.widget.TextView slotTitle17,
      android.widget.TextView slotTitle18,
      android.widget.TextView slotTitle19,
      android.widget.TextView slotTitle2,
      android.widget.TextView slotTitle20,
      android.widget.TextView slotTitle21,
      android.widget.TextView slotTitle3,
      android.widget.TextView slotTitle5,
      android.widget.TextView slotTitle6,
      android.widget.TextView slotTitle7,
      android.widget.TextView slotTitle8,
      android.widget.TextView slotTitle9) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view goes into the field of the same name; this class never reads or changes the fields
    // again.
    this.avatarSlot1 = avatarSlot1;
    this.avatarSlot10 = avatarSlot10;
    this.avatarSlot11 = avatarSlot11;
    this.avatarSlot12 = avatarSlot12;
    this.avatarSlot13 = avatarSlot13;
    this.avatarSlot14 = avatarSlot14;
    this.avatarSlot2 = avatarSlot2;
    this.avatarSlot3 = avatarSlot3;
    this.avatarSlot4 = avatarSlot4;
    this.avatarSlot5 = avatarSlot5;
    this.avatarSlot6 = avatarSlot6;
    this.avatarSlot7 = avatarSlot7;
    this.avatarSlot8 = avatarSlot8;
    this.avatarSlot9 = avatarSlot9;
    this.clMatch7 = clMatch7;
    this.clMatch9 = clMatch9;
    this.slotCaption1 = slotCaption1;
    this.slotCaption10 = slotCaption10;
    this.slotCaption11 = slotCaption11;
    this.slotCaption13 = slotCaption13;
    this.slotCaption14 = slotCaption14;
    this.slotCaption15 = slotCaption15;
    this.slotCaption16 = slotCaption16;
    this.slotCaption17 = slotCaption17;
    this.slotCaption19 = slotCaption19;
    this.slotCaption2 = slotCaption2;
    this.slotCaption20 = slotCaption20;
    this.slotCaption21 = slotCaption21;
    this.slotCaption3 = slotCaption3;
    this.slotCaption4 = slotCaption4;
    this.slotCaption5 = slotCaption5;
    this.slotCaption7 = slotCaption7;
    this.slotCaption8 = slotCaption8;
    this.slotCaption9 = slotCaption9;
    this.slotTitle1 = slotTitle1;
    this.slotTitle11 = slotTitle11;
    this.slotTitle12 = slotTitle12;
    this.slotTitle13 = slotTitle13;
    this.slotTitle14 = slotTitle14;
    this.slotTitle15 = slotTitle15;
    this.slotTitle17 = slotTitle17;
    this.slotTitle18 = slotTitle18;
    this.slotTitle19 = slotTitle19;
    this.slotTitle2 = slotTitle2;
    this.slotTitle20 = slotTitle20;
    this.slotTitle21 = slotTitle21;
    this.slotTitle3 = slotTitle3;
    this.slotTitle5 = slotTitle5;
    this.slotTitle6 = slotTitle6;
    this.slotTitle7 = slotTitle7;
    this.slotTitle8 = slotTitle8;
    this.slotTitle9 = slotTitle9;
  }

  /**
   * Same as the four-argument form with DataBindingUtil's default component, which is null unless
   * one was set.
   */
  @NonNull
  public static DialogRoomCpMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here. It hands the dialog_room_cp_match layout to inflateInternal,
   * which attaches the result to root only when attachToRoot is true.
   */
  @Deprecated
  @NonNull
  public static DialogRoomCpMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomCpMatchBinding>inflateInternal(inflater, R.layout.dialog_room_cp_match, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is left detached and its XML layout parameters are not
   * applied.
   */
  @NonNull
  public static DialogRoomCpMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view should be the root of an inflated dialog_room_cp_match tree; the result of
   * ViewDataBinding.bind is cast to this type.
   */
  public static DialogRoomCpMatchBinding bind(@NonNull View view) {
    return (DialogRoomCpMatchBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_cp_match);
  }
}
