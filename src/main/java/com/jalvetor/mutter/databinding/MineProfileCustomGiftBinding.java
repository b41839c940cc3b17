/*
 * Gives callers typed access to the mine_profile_custom_gift layout: three public view fields
 * filled by a subclass constructor, and one bindable CustomGiftActivity variable that the
 * subclass's click handlers read. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, taking DataBindingUtil's default
 * component when none is given. Callers inflate first and then call setActivity, since clicks
 * before that find no activity.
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
 * Holds the id'd views of mine_profile_custom_gift and its variables.
 */
public abstract class MineProfileCustomGiftBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvCustomPavilion;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Stays null until setActivity runs. The click handlers check it on each click, so a null
     * value makes them do nothing.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity mActivity;

    /**
     * _localFieldCount counts the observable fields the binding tracks; the subclass passes 0
     * because it observes none.
     */
    protected MineProfileCustomGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView tvCustomPavilion, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvCustomPavilion = tvCustomPavilion;
        this.recyclerView = recyclerView;
    }

    public abstract void setActivity(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity activity);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static MineProfileCustomGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileCustomGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileCustomGiftBinding>inflateInternal(inflater, R.layout.mine_profile_custom_gift, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileCustomGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileCustomGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root's layout parameters are not applied,
        // so the caller must attach the returned root view itself.
        return ViewDataBinding.<MineProfileCustomGiftBinding>inflateInternal(inflater, R.layout.mine_profile_custom_gift, null, false, component);
    }

    public static MineProfileCustomGiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileCustomGiftBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on a view that is already inflated, and casts
        // the result to this type.
        return (MineProfileCustomGiftBinding) bind(component, view, R.layout.mine_profile_custom_gift);
    }
}
