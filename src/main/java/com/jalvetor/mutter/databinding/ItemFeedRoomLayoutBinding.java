/*
 * Declares the typed view fields for the feed-room item layout and the static entry points that
 * produce a concrete binding for it. Every field is final and set once by the protected
 * constructor, whose parameter list the subclass fills from its slot array. The inflate overloads
 * all reach inflateInternal with the same layout id, and bind wraps an existing view of that
 * layout. Each path uses DataBindingUtil's default component unless a component is passed to the
 * deprecated form.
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
 * Holds the id'd views of item_feed_room_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemFeedRoomLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView firstImage;

  @NonNull
  public final android.view.View itemRoot;

  @NonNull
  public final android.widget.ImageView ivBarrage;

  @NonNull
  public final android.widget.ImageView ivComment;

  @NonNull
  public final android.widget.ImageView ivGift;

  @NonNull
  public final android.widget.ImageView ivShare;

  @NonNull
  public final android.widget.ImageView ivTagIcon;

  /**
   * Typed as a Lottie animation view; the view at R.id.laGift must be that class or the subclass
   * cast throws ClassCastException.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView laGift;

  @NonNull
  public final android.view.View leftPanel;

  @NonNull
  public final android.widget.LinearLayout llSongInfo;

  @NonNull
  public final android.widget.LinearLayout llSongSingingSong;

  @NonNull
  public final android.widget.FrameLayout rightPanel;

  @NonNull
  public final android.widget.RelativeLayout rlRoom;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView tvBarrage;

  @NonNull
  public final android.widget.TextView tvBarrage2;

  @NonNull
  public final android.widget.TextView tvComment;

  @NonNull
  public final android.widget.TextView tvComment2;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvGift;

  @NonNull
  public final android.widget.TextView tvGift2;

  @NonNull
  public final android.widget.TextView tvShare2;

  @NonNull
  public final android.widget.TextView tvSongRankNum;

  @NonNull
  public final android.widget.TextView tvType;

  @NonNull
  public final android.view.View videoPosition;

  /**
   * Typed as the project's player class, with the same cast rule as laGift.
   */
  @NonNull
  public final com.jalvetor.mutter.common.videoplay.MyVideoPlayer videoplayer;

  /**
   * The parameter order, not the slot order, decides which view lands in which field; the subclass
   * passes its slots in the order these parameters need.
   */
  protected ItemFeedRoomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView firstImage,
      android.view.View itemRoot,
      android.widget.ImageView ivBarrage,
      android.widget.ImageView ivComment,
      android.widget.ImageView ivGift,
      android.widget.ImageView ivShare,
      android.widget.ImageView ivTagIcon,
      com.airbnb.lottie.LottieAnimationView laGift,
      android.view.View leftPanel,
      android.widget.LinearLayout llSongInfo,
      android.widget.LinearLayout llSongSingingSong,
      android.widget.FrameLayout rightPanel,
      android.widget.RelativeLayout rlRoom,
      android.widget.TextView text,
      android.widget.TextView titleText,
      android.widget.TextView tvBarrage,
      android.widget.TextView tvBarrage2,
      android.widget.TextView tvComment,
      android.widget.TextView tvComment2,
      android.widget.TextView tvContent,
      android.widget.TextView tvGift,
      android.widget.TextView tvGift2,
      android.widget.TextView tvShare2,
      android.widget.TextView tvSongRankNum,
      android.widget.TextView tvType,
      android.view.View videoPosition,
      com.jalvetor.mutter.common.videoplay.MyVideoPlayer videoplayer) {
    // The subclass passes 0 here, so the base class tracks no observable fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.itemRoot = itemRoot;
    this.ivBarrage = ivBarrage;
    this.ivComment = ivComment;
    this.ivGift = ivGift;
    this.ivShare = ivShare;
    this.ivTagIcon = ivTagIcon;
    this.laGift = laGift;
    this.leftPanel = leftPanel;
    this.llSongInfo = llSongInfo;
    this.llSongSingingSong = llSongSingingSong;
    this.rightPanel = rightPanel;
    this.rlRoom = rlRoom;
    this.text = text;
    this.titleText = titleText;
    this.tvBarrage = tvBarrage;
    this.tvBarrage2 = tvBarrage2;
    this.tvComment = tvComment;
    this.tvComment2 = tvComment2;
    this.tvContent = tvContent;
    this.tvGift = tvGift;
    this.tvGift2 = tvGift2;
    this.tvShare2 = tvShare2;
    this.tvSongRankNum = tvSongRankNum;
    this.tvType = tvType;
    this.videoPosition = videoPosition;
    this.videoplayer = videoplayer;
  }

  @NonNull
  public static ItemFeedRoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedRoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_feed_room_layout and returns the binding made for it;
    // the cast relies on that binding extending this class.
    return (ItemFeedRoomLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_room_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the item detached, with no parent to take
    // layout parameters from, so the caller must add it to a container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedRoomLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ItemFeedRoomLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_feed_room_layout);
  }
}
