/*
 * Exposes twenty views of dialog_fragment_already_song as final fields: ImageViews, TextViews, a
 * RecyclerView, a SmartRefreshLayout, a LottieAnimationView and two plain Views. Instances come
 * only from a subclass through the protected constructor. They are reached by the static inflate
 * overloads, which inflate R.layout.dialog_fragment_already_song via
 * ViewDataBinding.inflateInternal, or by bind, which attaches to a view already inflated from that
 * layout. Where no component is passed, DataBindingUtil's default component is used.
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
 * Binding for the dialog_fragment_already_song layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogFragmentAlreadySongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnChairMike;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivDelete;

  @NonNull
  public final android.widget.ImageView ivEmpty;

  @NonNull
  public final android.widget.ImageView ivPlay;

  /**
   * This field is typed as LottieAnimationView, so animation calls are available on it without a
   * cast; the subclass casts slot 6 to this type.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView ivPlaying;

  @NonNull
  public final android.widget.ImageView ivSwitch;

  @NonNull
  public final android.widget.ImageView ivTop;

  @NonNull
  public final android.widget.ImageView ivUser;

  @NonNull
  public final android.widget.ImageView ivVendorFlag;

  /**
   * This field is only a View, because the subclass casts slot 11 to View, so callers that need a
   * layout type must cast it themselves.
   */
  @NonNull
  public final android.view.View lyContent;

  /**
   * The subclass casts slot 12 to this SmartRefreshLayout type, so the layout must use that class
   * for this id.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSongList;

  /**
   * Like lyContent, this field is typed only as View and is cast from slot 14.
   */
  @NonNull
  public final android.view.View songVendorFlagView;

  @NonNull
  public final android.widget.TextView tvAuthorName;

  @NonNull
  public final android.widget.TextView tvEmpty;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvNumber;

  @NonNull
  public final android.widget.TextView tvSongName;

  @NonNull
  public final android.widget.TextView tvUserName;

  /**
   * Takes the views in the order the subclass casts them from its mapped array, from btnChairMike
   * at slot 1 to tvUserName at slot 20. Swapping two parameters of the same type still compiles
   * but wires the wrong view.
   */
  protected DialogFragmentAlreadySongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnChairMike,
      android.widget.ImageView ivAvatar,
      android.widget.ImageView ivDelete,
      android.widget.ImageView ivEmpty,
      android.widget.ImageView ivPlay,
      com.airbnb.lottie.LottieAnimationView ivPlaying,
      android.widget.ImageView ivSwitch,
      android.widget.ImageView ivTop,
      android.widget.ImageView ivUser,
      android.widget.ImageView ivVendorFlag,
      android.view.View lyContent,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView rvSongList,
      android.view.View songVendorFlagView,
      android.widget.TextView tvAuthorName,
      android.widget.TextView tvEmpty,
      android.widget.TextView tvNickName,
      android.widget.TextView tvNumber,
      android.widget.TextView tvSongName,
      android.widget.TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChairMike = btnChairMike;
    this.ivAvatar = ivAvatar;
    this.ivDelete = ivDelete;
    this.ivEmpty = ivEmpty;
    this.ivPlay = ivPlay;
    this.ivPlaying = ivPlaying;
    this.ivSwitch = ivSwitch;
    this.ivTop = ivTop;
    this.ivUser = ivUser;
    this.ivVendorFlag = ivVendorFlag;
    this.lyContent = lyContent;
    this.refreshLayout = refreshLayout;
    this.rvSongList = rvSongList;
    this.songVendorFlagView = songVendorFlagView;
    this.tvAuthorName = tvAuthorName;
    this.tvEmpty = tvEmpty;
    this.tvNickName = tvNickName;
    this.tvNumber = tvNumber;
    this.tvSongName = tvSongName;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static DialogFragmentAlreadySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless it was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAlreadySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding created for the inflated root; when attachToRoot is true, that root is
    // also added to root.
    return ViewDataBinding.<DialogFragmentAlreadySongBinding>inflateInternal(inflater, R.layout.dialog_fragment_already_song, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentAlreadySongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against a container, and the
    // caller must attach the view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentAlreadySongBinding bind(@NonNull View view) {
    // No overload takes a component here; the default one is passed directly, and the cast assumes
    // the view came from this layout.
    return (DialogFragmentAlreadySongBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_already_song);
  }
}
