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
 * Holds the id'd views of mine_profile_accompany_accompanyrank.
 */
public abstract class MineProfileAccompanyAccompanyrankBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout recyclerView;

    @NonNull
    public final android.view.View bean;

    @NonNull
    public final android.widget.TextView tvRank;

    @NonNull
    public final android.widget.ImageView ivRankIcon;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvIntegral;

    protected MineProfileAccompanyAccompanyrankBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout recyclerView, android.view.View bean, android.widget.TextView tvRank, android.widget.ImageView ivRankIcon, android.widget.ImageView ivAvatar, android.widget.TextView tvName, android.widget.TextView tvIntegral) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.bean = bean;
        this.tvRank = tvRank;
        this.ivRankIcon = ivRankIcon;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvIntegral = tvIntegral;
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank, null, false, component);
    }

    public static MineProfileAccompanyAccompanyrankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyAccompanyrankBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineProfileAccompanyAccompanyrankBinding) bind(component, view, R.layout.mine_profile_accompany_accompanyrank);
    }
}
