/*
 * Gives typed access to ten views of mine_activity_shop and exposes eight of them a second time
 * under other field names, so eighteen fields refer to ten view objects. The protected constructor
 * stores the ten views it receives and then copies eight of them into the alias fields; textFirst
 * and textFifth have no alias. Static factories pass the layout resource and the default component
 * to the library. An activity reference sits in mActivity, written by subclass code through the
 * abstract setActivity and read back by getActivity.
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
 * Holds the id'd views of mine_activity_shop.
 */
public abstract class MineActivityShopBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView topImage;

    @NonNull
    public final android.widget.ImageView ivMyPackageRedPoint;

    @NonNull
    public final android.widget.ImageView ivPatchCount;

    @NonNull
    public final com.jalvetor.mutter.view.tab.MTabLayout tablayout;

    @NonNull
    public final android.widget.TextView textFirst;

    @NonNull
    public final android.widget.TextView textSecond;

    @NonNull
    public final android.widget.TextView textThird;

    @NonNull
    public final android.widget.TextView textFourth;

    @NonNull
    public final android.widget.TextView textFifth;

    @NonNull
    public final androidx.viewpager.widget.ViewPager vpContent;

    // The shop screen names the same views after their roles: the balances shown on the coin
    // exchange, patch and wallet entries, the patch icon, the top bar, the package dot, the tabs
    // and the pager.
    @NonNull
    public final android.widget.TextView tvItem100Count;
    @NonNull
    public final android.widget.TextView tvItem106Count;
    @NonNull
    public final android.widget.TextView tvItem108Count;
    @NonNull
    public final android.widget.ImageView item106Icon;
    @NonNull
    public final android.widget.ImageView titleBar;
    @NonNull
    public final android.widget.ImageView newPackageDot;
    /**
     * tablayout and tabLayout differ only in letter case and hold the same MTabLayout, so either
     * name reaches the one object.
     */
    @NonNull
    public final com.jalvetor.mutter.view.tab.MTabLayout tabLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Only the ten views are passed in; the alias fields come from them here, so a subclass
     * supplies each view once.
     */
    protected MineActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView topImage, android.widget.ImageView ivMyPackageRedPoint, android.widget.ImageView ivPatchCount, com.jalvetor.mutter.view.tab.MTabLayout tablayout, android.widget.TextView textFirst, android.widget.TextView textSecond, android.widget.TextView textThird, android.widget.TextView textFourth, android.widget.TextView textFifth, androidx.viewpager.widget.ViewPager vpContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topImage = topImage;
        this.ivMyPackageRedPoint = ivMyPackageRedPoint;
        this.ivPatchCount = ivPatchCount;
        this.tablayout = tablayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.vpContent = vpContent;
        // The aliases copy references, not views. For example, text set through tvItem100Count
        // appears on the same TextView as text set through textThird, and the same holds for
        // visibility or listeners on each pair.
        this.tvItem100Count = textThird;
        this.tvItem106Count = textSecond;
        this.tvItem108Count = textFourth;
        this.item106Icon = ivPatchCount;
        this.titleBar = topImage;
        this.newPackageDot = ivMyPackageRedPoint;
        this.tabLayout = tablayout;
        this.viewPager = vpContent;
    }

    @NonNull
    public static MineActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component. attachToRoot true adds the tree to root; false lets root
        // only supply layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineActivityShopBinding>inflateInternal(inflater, R.layout.mine_activity_shop, root, attachToRoot, component);
    }

    @NonNull
    public static MineActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent, so the root
        // element's layout_ attributes are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineActivityShopBinding>inflateInternal(inflater, R.layout.mine_activity_shop, null, false, component);
    }

    public static MineActivityShopBinding bind(@NonNull View view) {
        // Binds a view already inflated from mine_activity_shop, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineActivityShopBinding bind(@NonNull View view, @Nullable Object component) {
        // The arguments are (Object, View, int), so the call resolves to the inherited static
        // ViewDataBinding.bind, not to this class's overloads.
        return (MineActivityShopBinding) bind(component, view, R.layout.mine_activity_shop);
    }

    /**
     * Protected and null until subclass code assigns it; getActivity returns whatever is stored
     * here.
     */
    @Nullable
    protected com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity mActivity;

    /**
     * Abstract here; the concrete subclass decides how the activity is stored and used.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity Activity);

    @Nullable
    public com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity getActivity() {
        return mActivity;
    }
}
