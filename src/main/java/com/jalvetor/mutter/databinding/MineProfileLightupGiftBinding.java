/*
 * Exposes the back image, head title text and content list of mine_profile_lightup_gift as final
 * fields, and holds one bindable LightUpGiftActivity variable. Every static inflate and bind
 * factory hands this layout's resource id to ViewDataBinding. MineProfileLightupGiftBindingImpl
 * extends this class, finds the views and implements setActivity. getActivity only reads the field
 * back.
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
 * Holds the id'd views of mine_profile_lightup_gift and its variables.
 */
public abstract class MineProfileLightupGiftBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvHeadTitle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * Written by setActivity in MineProfileLightupGiftBindingImpl with no null check; stays null
     * until that runs.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity mActivity;

    /**
     * Takes views already found in the inflated tree, in this fixed order. _localFieldCount is how
     * many observable fields the base class tracks; the Impl passes 0.
     */
    protected MineProfileLightupGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView tvHeadTitle, androidx.recyclerview.widget.RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvHeadTitle = tvHeadTitle;
        this.rvContent = rvContent;
    }

    public abstract void setActivity(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity activity);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static MineProfileLightupGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileLightupGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileLightupGiftBinding>inflateInternal(inflater, R.layout.mine_profile_lightup_gift, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileLightupGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileLightupGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root. Its layout_ attributes
        // get no parent LayoutParams until the caller adds it somewhere.
        return ViewDataBinding.<MineProfileLightupGiftBinding>inflateInternal(inflater, R.layout.mine_profile_lightup_gift, null, false, component);
    }

    public static MineProfileLightupGiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileLightupGiftBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the library's generic result, so the view must come from this layout.
        return (MineProfileLightupGiftBinding) bind(component, view, R.layout.mine_profile_lightup_gift);
    }
}
