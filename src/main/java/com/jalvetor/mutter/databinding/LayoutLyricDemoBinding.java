/*
 * Base binding for layout_lyric_demo with no id'd views. Its constructor only forwards its three
 * arguments to ViewDataBinding.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_lyric_demo.
 */
public abstract class LayoutLyricDemoBinding extends ViewDataBinding {

  protected LayoutLyricDemoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }
}
