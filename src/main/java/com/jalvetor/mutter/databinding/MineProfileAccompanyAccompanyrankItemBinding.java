/*
 * Exposes five views of one mine_profile_accompany_accompanyrank_item row (three TextViews and two
 * ImageViews), plus two layout variables: a DaemonRankBean and an OnItemClickListener. A concrete
 * subclass supplies the setters for both variables. The static inflate and bind overloads all end
 * in ViewDataBinding helpers with R.layout.mine_profile_accompany_accompanyrank_item, and the
 * shorter ones use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of mine_profile_accompany_accompanyrank_item and its variables.
 */
public abstract class MineProfileAccompanyAccompanyrankItemBinding extends ViewDataBinding {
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

    /**
     * Read by the subclass's root click listener together with mListener. Both must be non-null
     * for a click to reach the listener.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean mBean;

    /**
     * Null until setListener runs, and until then the subclass drops row clicks.
     */
    @Bindable
    protected ai.zile.app.base.adapter.OnItemClickListener mListener;

    /**
     * The view parameters must stay in this order, because the subclass passes its bindings slots
     * 1 to 5 positionally.
     */
    protected MineProfileAccompanyAccompanyrankItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvRank, android.widget.ImageView ivRankIcon, android.widget.ImageView ivAvatar, android.widget.TextView tvName, android.widget.TextView tvIntegral) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRank = tvRank;
        this.ivRankIcon = ivRankIcon;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvIntegral = tvIntegral;
    }

    /**
     * MineProfileAccompanyAccompanyrankItemBindingImpl stores the bean, sets dirty bit 0x1 and
     * requests a rebind. Its setListener does the same.
     */
    public abstract void setBean(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean bean);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean getBean() {
        return mBean;
    }

    public abstract void setListener(@Nullable ai.zile.app.base.adapter.OnItemClickListener listener);

    @Nullable
    public ai.zile.app.base.adapter.OnItemClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the returned row is left
        // unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null component must be a DataBindingComponent for the library's cast to succeed.
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row gets no parent layout params.
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank_item, null, false, component);
    }

    public static MineProfileAccompanyAccompanyrankItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyAccompanyrankItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Succeeds only if view is the root of an inflated row of this layout, since the result is
        // cast to this type.
        return (MineProfileAccompanyAccompanyrankItemBinding) bind(component, view, R.layout.mine_profile_accompany_accompanyrank_item);
    }
}
