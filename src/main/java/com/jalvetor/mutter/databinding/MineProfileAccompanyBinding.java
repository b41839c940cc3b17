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
    public final android.view.View btnAccompany;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.view.View CLRichMan01;

    @NonNull
    public final android.view.View CLRichMan02;

    @NonNull
    public final android.view.View CLRichMan03;

    @NonNull
    public final android.view.View IVRichMan01;

    @NonNull
    public final android.view.View nameRichMan01;

    @NonNull
    public final android.view.View valueRichMan01;

    @NonNull
    public final android.view.View IVRichMan02;

    @NonNull
    public final android.view.View nameRichMan02;

    @NonNull
    public final android.view.View valueRichMan02;

    @NonNull
    public final android.view.View IVRichMan03;

    @NonNull
    public final android.view.View nameRichMan03;

    @NonNull
    public final android.view.View valueRichMan03;

    @NonNull
    public final android.view.View emptyRankView;

    @NonNull
    public final android.view.View toUserInfo;

    @NonNull
    public final android.view.View ct;

    @NonNull
    public final android.view.View presentGoods;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTodayRevenue;

    protected MineProfileAccompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View accompanyBar, android.widget.TextView tvAccompanyTimes, android.widget.TextView tvIntegral, android.view.View btnAccompany, android.widget.ImageView ivAvatar, android.view.View CLRichMan01, android.view.View CLRichMan02, android.view.View CLRichMan03, android.view.View IVRichMan01, android.view.View nameRichMan01, android.view.View valueRichMan01, android.view.View IVRichMan02, android.view.View nameRichMan02, android.view.View valueRichMan02, android.view.View IVRichMan03, android.view.View nameRichMan03, android.view.View valueRichMan03, android.view.View emptyRankView, android.view.View toUserInfo, android.view.View ct, android.view.View presentGoods, androidx.recyclerview.widget.RecyclerView rvTodayRevenue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accompanyBar = accompanyBar;
        this.tvAccompanyTimes = tvAccompanyTimes;
        this.tvIntegral = tvIntegral;
        this.btnAccompany = btnAccompany;
        this.ivAvatar = ivAvatar;
        this.CLRichMan01 = CLRichMan01;
        this.CLRichMan02 = CLRichMan02;
        this.CLRichMan03 = CLRichMan03;
        this.IVRichMan01 = IVRichMan01;
        this.nameRichMan01 = nameRichMan01;
        this.valueRichMan01 = valueRichMan01;
        this.IVRichMan02 = IVRichMan02;
        this.nameRichMan02 = nameRichMan02;
        this.valueRichMan02 = valueRichMan02;
        this.IVRichMan03 = IVRichMan03;
        this.nameRichMan03 = nameRichMan03;
        this.valueRichMan03 = valueRichMan03;
        this.emptyRankView = emptyRankView;
        this.toUserInfo = toUserInfo;
        this.ct = ct;
        this.presentGoods = presentGoods;
        this.rvTodayRevenue = rvTodayRevenue;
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
