/*
 * Holds seven views of the fragment_message layout, among them the MTabLayout tabs, a FrameLayout
 * contentLayout and a ViewPager2. It also provides the static inflate and bind entry points. Calls
 * without a component take DataBindingUtil's default and go to the deprecated overloads, which
 * pass R.layout.fragment_message to ViewDataBinding and cast the result. The protected constructor
 * stores whatever views it receives, so finding them in the tree is left to the subclass.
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
 * Holds the id'd views of fragment_message.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View viewHead;

    @NonNull
    public final android.widget.ImageView ivFestivalHead;

    @NonNull
    public final android.widget.ImageView ivTitleAction;

    @NonNull
    public final android.widget.LinearLayout llMomentLike;

    @NonNull
    public final com.jalvetor.mutter.view.tab.MTabLayout tabs;

    @NonNull
    public final android.widget.FrameLayout contentLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager2;

    /**
     * Arguments are matched by position. ivFestivalHead and ivTitleAction share a type, and any
     * view fits viewHead, so a swapped argument still compiles but lands in the wrong field.
     */
    protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View viewHead, android.widget.ImageView ivFestivalHead, android.widget.ImageView ivTitleAction, android.widget.LinearLayout llMomentLike, com.jalvetor.mutter.view.tab.MTabLayout tabs, android.widget.FrameLayout contentLayout, androidx.viewpager2.widget.ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewHead = viewHead;
        this.ivFestivalHead = ivFestivalHead;
        this.ivTitleAction = ivTitleAction;
        this.llMomentLike = llMomentLike;
        this.tabs = tabs;
        this.contentLayout = contentLayout;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root only when attachToRoot is true. The cast fails if the binding for
        // this layout id is not this type.
        return (FragmentMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the caller adds the returned root to a view hierarchy itself.
        return (FragmentMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message, null, false, component);
    }

    public static FragmentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses ViewDataBinding.bind, component first, to get the binding for an already inflated
        // fragment_message view.
        return (FragmentMessageBinding) bind(component, view, R.layout.fragment_message);
    }
}
