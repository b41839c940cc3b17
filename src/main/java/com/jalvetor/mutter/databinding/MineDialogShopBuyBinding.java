/*
 * Gives typed access to the views of the mine_dialog_shop_buy layout and to the ShopBuyDialog
 * bound to it. The static inflate methods build that layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view that is already inflated; both
 * return this abstract type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is handed, so
 * the view references are fixed for the life of the binding. The dialog variable is written by the
 * subclass through setDialog and read back through getDialog.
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
 * Holds the id'd views of mine_dialog_shop_buy and its variables.
 */
public abstract class MineDialogShopBuyBinding extends ViewDataBinding {
    /**
     * The constructor fills every view field once and never reassigns it. The subclass fills each
     * field from the slot it maps to the view id of the same name, so animView is the view with id
     * animView.
     */
    @NonNull
    public final com.tencent.qgame.animplayer.AnimView animView;

    @NonNull
    public final com.jalvetor.mutter.view.AvatarView avatarView;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaMount;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaBanner;

    @NonNull
    public final android.widget.ImageView ivGoodsPic;

    @NonNull
    public final android.widget.ImageView ivEffectTag;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so this one
     * field shows or hides the whole welcome block at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupWelcome;

    @NonNull
    public final android.widget.TextView tvMsgFirst;

    @NonNull
    public final android.widget.TextView tvMsgSecond;

    @NonNull
    public final android.widget.TextView tvActiveGiftFirst;

    @NonNull
    public final android.widget.TextView tvActiveGiftSecond;

    @NonNull
    public final android.widget.LinearLayout layoutSubGoods;

    @NonNull
    public final android.widget.TextView tvSubGoodsFirst;

    @NonNull
    public final android.widget.TextView tvSubGoodsSecond;

    @NonNull
    public final android.widget.TextView tvNoSubGoods;

    /**
     * The First, Second and Third rows share one shape: a row layout, a time text, a type icon and
     * a count text, declared in that order for each row.
     */
    @NonNull
    public final android.widget.LinearLayout layoutItemFirst;

    @NonNull
    public final android.widget.TextView tvTimeFirst;

    @NonNull
    public final android.widget.ImageView ivTypeFirst;

    @NonNull
    public final android.widget.TextView tvNumFirst;

    @NonNull
    public final android.widget.LinearLayout layoutItemSecond;

    @NonNull
    public final android.widget.TextView tvTimeSecond;

    @NonNull
    public final android.widget.ImageView ivTypeSecond;

    @NonNull
    public final android.widget.TextView tvNumSecond;

    @NonNull
    public final android.widget.LinearLayout layoutItemThird;

    @NonNull
    public final android.widget.TextView tvTimeThird;

    @NonNull
    public final android.widget.ImageView ivTypeThird;

    @NonNull
    public final android.widget.TextView tvNumThird;

    @NonNull
    public final android.widget.LinearLayout layoutBottom;

    /**
     * This field holds the dialog whose methods the buy, give and close taps call. It stays null
     * until setDialog runs, and the subclass ignores taps while it is null.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.dialog.ShopBuyDialog mDialog;

    /**
     * The subclass passes 0 for _localFieldCount because it watches no observable fields. The view
     * parameters must arrive in exactly this order, because each one is assigned to the field of
     * the same position.
     */
    protected MineDialogShopBuyBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.qgame.animplayer.AnimView animView, com.jalvetor.mutter.view.AvatarView avatarView, com.opensource.svgaplayer.SVGAImageView svgaMount, com.opensource.svgaplayer.SVGAImageView svgaBanner, android.widget.ImageView ivGoodsPic, android.widget.ImageView ivEffectTag, androidx.constraintlayout.widget.Group groupWelcome, android.widget.TextView tvMsgFirst, android.widget.TextView tvMsgSecond, android.widget.TextView tvActiveGiftFirst, android.widget.TextView tvActiveGiftSecond, android.widget.LinearLayout layoutSubGoods, android.widget.TextView tvSubGoodsFirst, android.widget.TextView tvSubGoodsSecond, android.widget.TextView tvNoSubGoods, android.widget.LinearLayout layoutItemFirst, android.widget.TextView tvTimeFirst, android.widget.ImageView ivTypeFirst, android.widget.TextView tvNumFirst, android.widget.LinearLayout layoutItemSecond, android.widget.TextView tvTimeSecond, android.widget.ImageView ivTypeSecond, android.widget.TextView tvNumSecond, android.widget.LinearLayout layoutItemThird, android.widget.TextView tvTimeThird, android.widget.ImageView ivTypeThird, android.widget.TextView tvNumThird, android.widget.LinearLayout layoutBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animView = animView;
        this.avatarView = avatarView;
        this.svgaMount = svgaMount;
        this.svgaBanner = svgaBanner;
        this.ivGoodsPic = ivGoodsPic;
        this.ivEffectTag = ivEffectTag;
        this.groupWelcome = groupWelcome;
        this.tvMsgFirst = tvMsgFirst;
        this.tvMsgSecond = tvMsgSecond;
        this.tvActiveGiftFirst = tvActiveGiftFirst;
        this.tvActiveGiftSecond = tvActiveGiftSecond;
        this.layoutSubGoods = layoutSubGoods;
        this.tvSubGoodsFirst = tvSubGoodsFirst;
        this.tvSubGoodsSecond = tvSubGoodsSecond;
        this.tvNoSubGoods = tvNoSubGoods;
        this.layoutItemFirst = layoutItemFirst;
        this.tvTimeFirst = tvTimeFirst;
        this.ivTypeFirst = ivTypeFirst;
        this.tvNumFirst = tvNumFirst;
        this.layoutItemSecond = layoutItemSecond;
        this.tvTimeSecond = tvTimeSecond;
        this.ivTypeSecond = ivTypeSecond;
        this.tvNumSecond = tvNumSecond;
        this.layoutItemThird = layoutItemThird;
        this.tvTimeThird = tvTimeThird;
        this.ivTypeThird = ivTypeThird;
        this.tvNumThird = tvNumThird;
        this.layoutBottom = layoutBottom;
    }

    /**
     * The subclass implements this by storing the dialog, setting a dirty bit and requesting a
     * rebind.
     */
    public abstract void setDialog(@Nullable com.jalvetor.mutter.mine.dialog.ShopBuyDialog dialog);

    @Nullable
    public com.jalvetor.mutter.mine.dialog.ShopBuyDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static MineDialogShopBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload only adds the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineDialogShopBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The attachToRoot flag decides whether the inflated root is added to root. When it is
        // false, root still supplies the layout params that the root view gets.
        return ViewDataBinding.<MineDialogShopBuyBinding>inflateInternal(inflater, R.layout.mine_dialog_shop_buy, root, attachToRoot, component);
    }

    @NonNull
    public static MineDialogShopBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineDialogShopBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach set to false returns a standalone root with no parent layout
        // params, which the caller places itself.
        return ViewDataBinding.<MineDialogShopBuyBinding>inflateInternal(inflater, R.layout.mine_dialog_shop_buy, null, false, component);
    }

    public static MineDialogShopBuyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineDialogShopBuyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a mine_dialog_shop_buy layout, because this layout id is
        // the one the binding is built for.
        return (MineDialogShopBuyBinding) bind(component, view, R.layout.mine_dialog_shop_buy);
    }
}
