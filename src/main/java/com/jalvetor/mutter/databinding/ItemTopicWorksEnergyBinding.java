/*
 * Gives typed access to eight views of the item_topic_works_energy layout, two ImageViews and six
 * TextViews, plus static ways to get a binding for it. Every inflate overload funnels into the
 * four-argument one, which has the data binding library inflate the layout and build the concrete
 * binding. bind instead attaches to a view that is already inflated.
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
 * Holds the id'd views of item_topic_works_energy; each field is set once by the subclass constructor.
 */
public abstract class ItemTopicWorksEnergyBinding extends ViewDataBinding {

  /**
   * This field is a TextView despite its prefix, so only TextView methods apply to it.
   */
  @NonNull
  public final android.widget.TextView btnFollow;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivRank;

  @NonNull
  public final android.widget.TextView tvCommentCount;

  @NonNull
  public final android.widget.TextView tvGiftCount;

  @NonNull
  public final android.widget.TextView tvLikeCount;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView tvRank;

  /**
   * Parameter order matches slots 1 to 8 in the subclass, which casts each slot to the type
   * declared here. Reordering one side alone hands views to the wrong fields.
   */
  protected ItemTopicWorksEnergyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnFollow,
      android.widget.ImageView ivAvatar,
      android.widget.ImageView ivRank,
      android.widget.TextView tvCommentCount,
      android.widget.TextView tvGiftCount,
      android.widget.TextView tvLikeCount,
      android.widget.TextView tvNickname,
      android.widget.TextView tvRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.ivAvatar = ivAvatar;
    this.ivRank = ivRank;
    this.tvCommentCount = tvCommentCount;
    this.tvGiftCount = tvGiftCount;
    this.tvLikeCount = tvLikeCount;
    this.tvNickname = tvNickname;
    this.tvRank = tvRank;
  }

  @NonNull
  public static ItemTopicWorksEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTopicWorksEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast expects the binding the library creates for this layout to extend this class.
    return (ItemTopicWorksEnergyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_topic_works_energy, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopicWorksEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated view is returned unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTopicWorksEnergyBinding bind(@NonNull View view) {
    return (ItemTopicWorksEnergyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_topic_works_energy);
  }
}
