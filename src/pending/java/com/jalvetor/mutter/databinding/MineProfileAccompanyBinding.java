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
 * Holds the id'd views of mine_profile_accompany.
 */
public abstract class MineProfileAccompanyBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View accompanyBar;

    @NonNull
    public final android.widget.TextView tvAccompanyTimes;

    @NonNull
    public final android.widget.TextView tvIntegral;

    @NonNull
    public final com.jalvetor.mutter.ui.present.view.GiftCategoryAdapter btnAccompany;

    @NonNull
    public final android.view.View ivAvatar;

    @NonNull
    public final android.view.View CLRichMan01;

    @NonNull
    public final android.view.View IVRichMan01;

    @NonNull
    public final android.view.View IVRichMan02;

    @NonNull
    public final android.view.View IVRichMan03;

    @NonNull
    public final android.view.View emptyRankView;

    @NonNull
    public final com.jalvetor.mutter.game.NotifyMessageHolder toUserInfo;

    @NonNull
    public final android.view.View ct;

    @NonNull
    public final com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel presentGoods;

    protected MineProfileAccompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View accompanyBar, android.widget.TextView tvAccompanyTimes, android.widget.TextView tvIntegral, com.jalvetor.mutter.ui.present.view.GiftCategoryAdapter btnAccompany, android.view.View ivAvatar, android.view.View CLRichMan01, android.view.View IVRichMan01, android.view.View IVRichMan02, android.view.View IVRichMan03, android.view.View emptyRankView, com.jalvetor.mutter.game.NotifyMessageHolder toUserInfo, android.view.View ct, com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel presentGoods) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accompanyBar = accompanyBar;
        this.tvAccompanyTimes = tvAccompanyTimes;
        this.tvIntegral = tvIntegral;
        this.btnAccompany = btnAccompany;
        this.ivAvatar = ivAvatar;
        this.CLRichMan01 = CLRichMan01;
        this.IVRichMan01 = IVRichMan01;
        this.IVRichMan02 = IVRichMan02;
        this.IVRichMan03 = IVRichMan03;
        this.emptyRankView = emptyRankView;
        this.toUserInfo = toUserInfo;
        this.ct = ct;
        this.presentGoods = presentGoods;
    }

    @NonNull
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyBinding>inflateInternal(inflater, R.layout.mine_profile_accompany, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyBinding>inflateInternal(inflater, R.layout.mine_profile_accompany, null, false, component);
    }

    public static MineProfileAccompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineProfileAccompanyBinding) bind(component, view, R.layout.mine_profile_accompany);
    }
}
