/*
 * Gives typed access to the delete view and the name text of the item_upload_publish_topic layout,
 * with static ways to get a binding for it. Each inflate overload ends in the four-argument one,
 * where the data binding library inflates the layout and builds the concrete binding. bind wraps a
 * view that is already inflated.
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
 * Holds the id'd views of item_upload_publish_topic; each field is set once by the subclass constructor.
 */
public abstract class ItemUploadPublishTopicBinding extends ViewDataBinding {

  /**
   * Typed as plain View, so the layout can use any view class here and callers get only View
   * methods.
   */
  @NonNull
  public final android.view.View itemUploadToppicDeleteIv;

  @NonNull
  public final android.widget.TextView name;

  protected ItemUploadPublishTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View itemUploadToppicDeleteIv,
      android.widget.TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemUploadToppicDeleteIv = itemUploadToppicDeleteIv;
    this.name = name;
  }

  @NonNull
  public static ItemUploadPublishTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUploadPublishTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast expects the binding the library creates for this layout to extend this class.
    return (ItemUploadPublishTopicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_upload_publish_topic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUploadPublishTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the view unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUploadPublishTopicBinding bind(@NonNull View view) {
    return (ItemUploadPublishTopicBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_upload_publish_topic);
  }
}
