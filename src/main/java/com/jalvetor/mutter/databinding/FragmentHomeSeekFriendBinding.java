/*
 * Abstract data-binding base for the fragment_home_seek_friend layout, exposing each view the
 * layout gives an id as a public final field and declaring one bindable variable, the
 * HomeSeekFriendFragment. A subclass builds the view array and hands the views to the protected
 * constructor in a fixed order, then implements setFragment. The static inflate and bind methods
 * pass the layout id to the ViewDataBinding runtime and cast what comes back to this type. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd and bound views of fragment_home_seek_friend and the variables its FragmentHomeSeekFriendBindingImpl binds.
 */
public abstract class FragmentHomeSeekFriendBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once by the constructor, so they stay the same views for
     * the life of the binding.
     */
    @NonNull
    public final android.widget.ImageView ivBackButton;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    @NonNull
    public final android.widget.ImageView ivSelectFriend;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTop;

    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final android.widget.TextView tvRefresh;

    /**
     * Typed as ImageView even though the name starts with tv, so callers must treat it as an image
     * and not as text.
     */
    @NonNull
    public final android.widget.ImageView tvSignIn;

    @NonNull
    public final android.widget.TextView intorduce;

    @NonNull
    public final android.widget.ImageView signInRefreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    @NonNull
    public final android.widget.TextView tvSignInLayout;

    @NonNull
    public final android.widget.ImageView selectionImg;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View sign1;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

    /**
     * Written by the subclass's setFragment and returned by getFragment; null until a fragment is
     * set.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment mFragment;

    /**
     * The parameters arrive positionally, so a subclass must pass the views in exactly this order
     * or a field ends up holding the wrong view, or the cast fails where the types differ.
     */
    protected FragmentHomeSeekFriendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBackButton, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.ImageView ivSelectFriend, androidx.constraintlayout.widget.ConstraintLayout clTop, com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, android.widget.TextView tvRefresh, android.widget.ImageView tvSignIn, android.widget.TextView intorduce, android.widget.ImageView signInRefreshLayout, androidx.recyclerview.widget.RecyclerView recyclerview, android.widget.TextView tvSignInLayout, android.widget.ImageView selectionImg, android.view.View sign1, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBackButton = ivBackButton;
        this.appBarLayout = appBarLayout;
        this.ivSelectFriend = ivSelectFriend;
        this.clTop = clTop;
        this.collapsingToolbar = collapsingToolbar;
        this.tvRefresh = tvRefresh;
        this.tvSignIn = tvSignIn;
        this.intorduce = intorduce;
        this.signInRefreshLayout = signInRefreshLayout;
        this.recyclerview = recyclerview;
        this.tvSignInLayout = tvSignInLayout;
        this.selectionImg = selectionImg;
        this.sign1 = sign1;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * Abstract, so whether a new fragment triggers a rebind is up to the subclass.
     */
    public abstract void setFragment(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment getFragment() {
        // Returns whatever the last setFragment stored, which may be null.
        return mFragment;
    }

    @NonNull
    public static FragmentHomeSeekFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true; the cast throws ClassCastException if the runtime returns a binding of another
        // type.
        return (FragmentHomeSeekFriendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeSeekFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form but with no parent, via the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached, and no parent
        // layout params are applied.
        return (FragmentHomeSeekFriendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend, null, false, component);
    }

    public static FragmentHomeSeekFriendBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeSeekFriendBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the runtime which binding to create for the existing view tree.
        return (FragmentHomeSeekFriendBinding) bind(component, view, R.layout.fragment_home_seek_friend);
    }
}
