/*
 * Exposes the gifImage and gifLayout views of layout_comment_gif_view and the factory methods that
 * produce a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_comment_gif_view. When the caller gives no component,
 * DataBindingUtil.getDefaultComponent() is filled in. The one-argument form also uses a null
 * parent with attachToRoot false. bind looks up the same layout id for a view that is already
 * inflated, and the concrete subclass supplies the views through the protected constructor.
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
 * Holds the id'd views of layout_comment_gif_view; each field is set once by the subclass constructor.
 */
public abstract class LayoutCommentGifViewBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView gifImage;

  @NonNull
  public final ai.zile.app.base.view.round.RoundTextView gifLayout;

  protected LayoutCommentGifViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView gifImage,
      ai.zile.app.base.view.round.RoundTextView gifLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifImage = gifImage;
    this.gifLayout = gifLayout;
  }

  @NonNull
  public static LayoutCommentGifViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCommentGifViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutCommentGifViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_gif_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommentGifViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached view, so the caller must add it to
    // a container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutCommentGifViewBinding bind(@NonNull View view) {
    return (LayoutCommentGifViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_comment_gif_view);
  }
}
