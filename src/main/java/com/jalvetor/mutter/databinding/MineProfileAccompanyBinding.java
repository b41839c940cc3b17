/*
 * Exposes twenty-one views of mine_profile_accompany, plus one layout variable, mV, typed as
 * AccompanyActivity, whose setter a concrete subclass supplies. Among the views are three numbered
 * groups, 01 to 03, each a ConstraintLayout with its own ImageView and its own name and value
 * TextViews. A TextView named emptyRankView and a RecyclerView are also exposed. All static
 * inflate and bind overloads end in ViewDataBinding helpers with R.layout.mine_profile_accompany,
 * and the shorter ones use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of mine_profile_accompany and its variables.
 */
public abstract class MineProfileAccompanyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBack;

    /**
     * Typed only as View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final android.view.View accompanyBar;

    @NonNull
    public final android.widget.TextView tvAccompanyTimes;

    @NonNull
    public final android.widget.TextView tvIntegral;

    /**
     * A TextView rather than a Button. The subclass's click listener makes it respond to taps by
     * calling loadAccompanyTimes on mV.
     */
    @NonNull
    public final android.widget.TextView btnAccompany;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    /**
     * The subclass handles taps on this LinearLayout by calling openRank on mV.
     */
    @NonNull
    public final android.widget.LinearLayout rankView;

    /**
     * Each numbered ConstraintLayout goes with the ImageView and the two TextViews of the same
     * number below. Each view is found by its own id, not through its group.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout CLRichMan01;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout CLRichMan02;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout CLRichMan03;

    @NonNull
    public final android.widget.ImageView IVRichMan01;

    @NonNull
    public final android.widget.TextView nameRichMan01;

    @NonNull
    public final android.widget.TextView valueRichMan01;

    @NonNull
    public final android.widget.ImageView IVRichMan02;

    @NonNull
    public final android.widget.TextView nameRichMan02;

    @NonNull
    public final android.widget.TextView valueRichMan02;

    @NonNull
    public final android.widget.ImageView IVRichMan03;

    @NonNull
    public final android.widget.TextView nameRichMan03;

    @NonNull
    public final android.widget.TextView valueRichMan03;

    /**
     * The RecyclerView that follows and this TextView are separate fields. Nothing here switches
     * between them, so their visibility is left to the code that uses the binding.
     */
    @NonNull
    public final android.widget.TextView emptyRankView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTodayRevenue;

    /**
     * Read by the subclass's click listeners at click time. It is null until setV runs, and clicks
     * do nothing while it is null.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity mV;

    /**
     * The parameters arrive in the exact order in which the subclass casts bindings slots 1 to 21.
     * Reordering them here must be matched there, or views are misassigned or the casts fail.
     */
    protected MineProfileAccompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.view.View accompanyBar, android.widget.TextView tvAccompanyTimes, android.widget.TextView tvIntegral, android.widget.TextView btnAccompany, android.widget.ImageView ivAvatar, android.widget.LinearLayout rankView, androidx.constraintlayout.widget.ConstraintLayout CLRichMan01, androidx.constraintlayout.widget.ConstraintLayout CLRichMan02, androidx.constraintlayout.widget.ConstraintLayout CLRichMan03, android.widget.ImageView IVRichMan01, android.widget.TextView nameRichMan01, android.widget.TextView valueRichMan01, android.widget.ImageView IVRichMan02, android.widget.TextView nameRichMan02, android.widget.TextView valueRichMan02, android.widget.ImageView IVRichMan03, android.widget.TextView nameRichMan03, android.widget.TextView valueRichMan03, android.widget.TextView emptyRankView, androidx.recyclerview.widget.RecyclerView rvTodayRevenue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.accompanyBar = accompanyBar;
        this.tvAccompanyTimes = tvAccompanyTimes;
        this.tvIntegral = tvIntegral;
        this.btnAccompany = btnAccompany;
        this.ivAvatar = ivAvatar;
        this.rankView = rankView;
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
        this.rvTodayRevenue = rvTodayRevenue;
    }

    /**
     * The subclass stores v, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setV(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity v);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity getV() {
        return mV;
    }

    @NonNull
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the caller adds the view
        // itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null component must be a DataBindingComponent for the library's cast to succeed.
        return ViewDataBinding.<MineProfileAccompanyBinding>inflateInternal(inflater, R.layout.mine_profile_accompany, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no parent layout params apply and nothing is attached.
        return ViewDataBinding.<MineProfileAccompanyBinding>inflateInternal(inflater, R.layout.mine_profile_accompany, null, false, component);
    }

    public static MineProfileAccompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when view is the root of this layout.
        return (MineProfileAccompanyBinding) bind(component, view, R.layout.mine_profile_accompany);
    }
}
