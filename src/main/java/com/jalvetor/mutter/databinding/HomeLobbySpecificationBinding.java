/*
 * Exposes ten views of R.layout.home_lobby_specification, including a ConstraintLayout named
 * rootLayout, and holds one bound variable, an AccompanyActivity. A subclass fills the view fields
 * once through the protected constructor and implements setActivity; getActivity only returns the
 * stored field. The static inflate and bind methods pass the layout id to ViewDataBinding and cast
 * the result to this type. All of them name the same layout, so each yields the same set of
 * fields.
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
 * Holds the id'd and bound views of home_lobby_specification and the variables its HomeLobbySpecificationBindingImpl binds.
 */
public abstract class HomeLobbySpecificationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.ImageView IV01;

    @NonNull
    public final android.widget.ImageView IV02;

    @NonNull
    public final android.widget.TextView TV01;

    @NonNull
    public final android.widget.TextView TV02;

    @NonNull
    public final android.widget.TextView TV03;

    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    public final android.widget.RelativeLayout bar;

    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Plain field reference to the activity; getActivity returns it as last set, or null before
     * setActivity.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity mActivity;

    /**
     * Order must match the subclass's arguments: TV01 to TV03 and tvTitle are all TextViews, and
     * IV01, IV02, backButton and closeButton all ImageViews, so a swap would compile yet bind the
     * wrong view.
     */
    protected HomeLobbySpecificationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView IV01, android.widget.ImageView IV02, android.widget.TextView TV01, android.widget.TextView TV02, android.widget.TextView TV03, android.widget.ImageView backButton, android.widget.RelativeLayout bar, android.widget.ImageView closeButton, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.IV01 = IV01;
        this.IV02 = IV02;
        this.TV01 = TV01;
        this.TV02 = TV02;
        this.TV03 = TV03;
        this.backButton = backButton;
        this.bar = bar;
        this.closeButton = closeButton;
        this.tvTitle = tvTitle;
    }

    /**
     * Left to the subclass, which decides how the activity reaches the layout; null is allowed.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity activity);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static HomeLobbySpecificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeLobbySpecificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException only if the layout binds to another type.
        return (HomeLobbySpecificationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_lobby_specification, root, attachToRoot, component);
    }

    @NonNull
    public static HomeLobbySpecificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached: without a parent, the root's XML layout params wait until it is added.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeLobbySpecificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HomeLobbySpecificationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_lobby_specification, null, false, component);
    }

    /**
     * view must be the root of R.layout.home_lobby_specification; an existing binding on it is
     * returned.
     */
    public static HomeLobbySpecificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeLobbySpecificationBinding bind(@NonNull View view, @Nullable Object component) {
        return (HomeLobbySpecificationBinding) bind(component, view, R.layout.home_lobby_specification);
    }
}
