/*
 * Holds typed references to the forty-seven id-bearing views of the block_room_ktv_top_end layout,
 * with static factories that inflate the layout or wrap a tree already inflated from it. The
 * fields are assigned once by a constructor that receives them in alphabetical order of their ids,
 * the same order the Impl uses when it casts the mapped views. Many views come in same-typed
 * pairs, such as tvSongName and songNameText or ivChorus1 and chorusAvatar1, and nothing here
 * links one member of a pair to the other. Instances come from inflate or bind, which defer to
 * ViewDataBinding.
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
 * Binding for the block_room_ktv_top_end layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvTopEndBinding extends ViewDataBinding {
  /**
   * btnFollow and followButton are both TextView fields for separate ids; assigning to one leaves
   * the other untouched.
   */
  @NonNull
  public final android.widget.TextView btnFollow;

  /**
   * Paired with tvCharmValue further down; both are TextView fields bound to separate ids.
   */
  @NonNull
  public final android.widget.TextView charmValueText;

  /**
   * chorusAvatar1 to chorusAvatar8 are eight ImageView fields, parallel in count and type to
   * ivChorus1 to ivChorus8; code that loops over avatar slots must pick one of the two sets
   * explicitly.
   */
  @NonNull
  public final android.widget.ImageView chorusAvatar1;

  @NonNull
  public final android.widget.ImageView chorusAvatar2;

  @NonNull
  public final android.widget.ImageView chorusAvatar3;

  @NonNull
  public final android.widget.ImageView chorusAvatar4;

  @NonNull
  public final android.widget.ImageView chorusAvatar5;

  @NonNull
  public final android.widget.ImageView chorusAvatar6;

  @NonNull
  public final android.widget.ImageView chorusAvatar7;

  @NonNull
  public final android.widget.ImageView chorusAvatar8;

  /**
   * Two FrameLayout containers, chorusLayout and chorusLayout2, are the only layout-type fields in
   * this binding.
   */
  @NonNull
  public final android.widget.FrameLayout chorusLayout;

  @NonNull
  public final android.widget.FrameLayout chorusLayout2;

  /**
   * Paired with ivChorusMainAvatar, an ImageView for a separate id.
   */
  @NonNull
  public final android.widget.ImageView chorusMainAvatar;

  @NonNull
  public final android.widget.TextView chorusMainNameText;

  /**
   * countdownText, durationText and the other *Text fields each have a tv-prefixed TextView
   * counterpart bound to a separate id.
   */
  @NonNull
  public final android.widget.TextView countdownText;

  @NonNull
  public final android.widget.TextView durationText;

  @NonNull
  public final android.widget.TextView followButton;

  @NonNull
  public final android.widget.TextView goodNumText;

  @NonNull
  public final android.widget.TextView greatNumText;

  /**
   * Indices 20 to 27 in the Impl's bindings array; their order matches the digit suffixes because
   * the ids sort alphabetically.
   */
  @NonNull
  public final android.widget.ImageView ivChorus1;

  @NonNull
  public final android.widget.ImageView ivChorus2;

  @NonNull
  public final android.widget.ImageView ivChorus3;

  @NonNull
  public final android.widget.ImageView ivChorus4;

  @NonNull
  public final android.widget.ImageView ivChorus5;

  @NonNull
  public final android.widget.ImageView ivChorus6;

  @NonNull
  public final android.widget.ImageView ivChorus7;

  @NonNull
  public final android.widget.ImageView ivChorus8;

  @NonNull
  public final android.widget.ImageView ivChorusMainAvatar;

  /**
   * An ImageView with no numbered counterpart, unlike the eight-slot chorus sets.
   */
  @NonNull
  public final android.widget.ImageView ivChorusMore;

  /**
   * ivMainAvatar and mainAvatar are both ImageView fields bound to separate ids.
   */
  @NonNull
  public final android.widget.ImageView ivMainAvatar;

  @NonNull
  public final android.widget.ImageView mainAvatar;

  @NonNull
  public final android.widget.TextView mainNameText;

  @NonNull
  public final android.widget.TextView missNumText;

  @NonNull
  public final android.widget.TextView perfectNumText;

  @NonNull
  public final android.widget.TextView songNameText;

  /**
   * svga1 and svga2 are SVGAImageView views from the svgaplayer library, which extend ImageView
   * and play SVGA animations; they are the only non-framework view types here.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svga1;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svga2;

  /**
   * The tv-prefixed TextViews from here to tvSongName mirror the *Text fields declared above, one
   * for one by name stem.
   */
  @NonNull
  public final android.widget.TextView tvCharmValue;

  @NonNull
  public final android.widget.TextView tvChorusMainName;

  @NonNull
  public final android.widget.TextView tvCountdown;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvGoodNum;

  @NonNull
  public final android.widget.TextView tvGreatNum;

  @NonNull
  public final android.widget.TextView tvMainName;

  @NonNull
  public final android.widget.TextView tvMissNum;

  @NonNull
  public final android.widget.TextView tvPerfectNum;

  @NonNull
  public final android.widget.TextView tvSongName;

  /**
   * Parameters follow the field order, alphabetical by id; the Impl supplies bindings[1] through
   * bindings[47] in that order, so a new id must be added at the same position in the field list,
   * this list, the assignments, the Impl id table and its cast list.
   */
  protected BlockRoomKtvTopEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnFollow,
      android.widget.TextView charmValueText,
      android.widget.ImageView chorusAvatar1,
      android.widget.ImageView chorusAvatar2,
      android.widget.ImageView chorusAvatar3,
      android.widget.ImageView chorusAvatar4,
      android.widget.ImageView chorusAvatar5,
      android.widget.ImageView chorusAvatar6,
      android.widget.ImageView chorusAvatar7,
      android.widget.ImageView chorusAvatar8,
      android.widget.FrameLayout chorusLayout,
      android.widget.FrameLayout chorusLayout2,
      android.widget.ImageView chorusMainAvatar,
      android.widget.TextView chorusMainNameText,
      android.widget.TextView countdownText,
      android.widget.TextView durationText,
      android.widget.TextView followButton,
      android.widget.TextView goodNumText,
      android.widget.TextView greatNumText,
      android.widget.ImageView ivChorus1,
      android.widget.ImageView ivChorus2,
      android.widget.ImageView ivChorus3,
      android.widget.ImageView ivChorus4,
      android.widget.ImageView ivChorus5,
      android.widget.ImageView ivChorus6,
      android.widget.ImageView ivChorus7,
      android.widget.ImageView ivChorus8,
      android.widget.ImageView ivChorusMainAvatar,
      android.widget.ImageView ivChorusMore,
      android.widget.ImageView ivMainAvatar,
      android.widget.ImageView mainAvatar,
      android.widget.TextView mainNameText,
      android.widget.TextView missNumText,
      android.widget.TextView perfectNumText,
      android.widget.TextView songNameText,
      com.opensource.svgaplayer.SVGAImageView svga1,
      com.opensource.svgaplayer.SVGAImageView svga2,
      android.widget.TextView tvCharmValue,
      android.widget.TextView tvChorusMainName,
      android.widget.TextView tvCountdown,
      android.widget.TextView tvDuration,
      android.widget.TextView tvGoodNum,
      android.widget.TextView tvGreatNum,
      android.widget.TextView tvMainName,
      android.widget.TextView tvMissNum,
      android.widget.TextView tvPerfectNum,
      android.widget.TextView tvSongName) {
    // The parent must be set up with component, root and observable-field count before any of the
    // forty-seven fields is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.charmValueText = charmValueText;
    this.chorusAvatar1 = chorusAvatar1;
    this.chorusAvatar2 = chorusAvatar2;
    this.chorusAvatar3 = chorusAvatar3;
    this.chorusAvatar4 = chorusAvatar4;
    this.chorusAvatar5 = chorusAvatar5;
    this.chorusAvatar6 = chorusAvatar6;
    this.chorusAvatar7 = chorusAvatar7;
    this.chorusAvatar8 = chorusAvatar8;
    this.chorusLayout = chorusLayout;
    this.chorusLayout2 = chorusLayout2;
    this.chorusMainAvatar = chorusMainAvatar;
    this.chorusMainNameText = chorusMainNameText;
    this.countdownText = countdownText;
    this.durationText = durationText;
    this.followButton = followButton;
    this.goodNumText = goodNumText;
    this.greatNumText = greatNumText;
    this.ivChorus1 = ivChorus1;
    this.ivChorus2 = ivChorus2;
    this.ivChorus3 = ivChorus3;
    this.ivChorus4 = ivChorus4;
    this.ivChorus5 = ivChorus5;
    this.ivChorus6 = ivChorus6;
    this.ivChorus7 = ivChorus7;
    this.ivChorus8 = ivChorus8;
    this.ivChorusMainAvatar = ivChorusMainAvatar;
    this.ivChorusMore = ivChorusMore;
    this.ivMainAvatar = ivMainAvatar;
    this.mainAvatar = mainAvatar;
    this.mainNameText = mainNameText;
    this.missNumText = missNumText;
    this.perfectNumText = perfectNumText;
    this.songNameText = songNameText;
    this.svga1 = svga1;
    this.svga2 = svga2;
    this.tvCharmValue = tvCharmValue;
    this.tvChorusMainName = tvChorusMainName;
    this.tvCountdown = tvCountdown;
    this.tvDuration = tvDuration;
    this.tvGoodNum = tvGoodNum;
    this.tvGreatNum = tvGreatNum;
    this.tvMainName = tvMainName;
    this.tvMissNum = tvMissNum;
    this.tvPerfectNum = tvPerfectNum;
    this.tvSongName = tvSongName;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root or
   * root only supplies layout parameters.
   */
  @NonNull
  public static BlockRoomKtvTopEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads funnel here; inflateInternal inflates R.layout.block_room_ktv_top_end
   * and returns the binding registered for that layout.
   */
  @Deprecated
  @NonNull
  public static BlockRoomKtvTopEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomKtvTopEndBinding>inflateInternal(inflater, R.layout.block_room_ktv_top_end, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no parent-derived layout parameters until it is
   * attached.
   */
  @NonNull
  public static BlockRoomKtvTopEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from block_room_ktv_top_end; the cast depends on ViewDataBinding returning
   * this layout's binding type.
   */
  public static BlockRoomKtvTopEndBinding bind(@NonNull View view) {
    return (BlockRoomKtvTopEndBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_top_end);
  }
}
