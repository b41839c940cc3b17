/*
 * Binds mine_dialog_shop_buy to a ShopBuyDialog. The constructor maps the root and 31 id'd views
 * into an array, keeps the three bottom buttons for itself and hands the rest to the superclass.
 * Each button gets a click listener numbered 1 to 3, and onClick turns those numbers into
 * notifyConfirm, notifyPurchase or close on the dialog stored at tap time. mDirtyFlags, guarded by
 * synchronizing on this, is the shared state: setDialog and invalidateAll set it and request a
 * rebind, and executeBindings clears it and attaches the listeners. setDialog is the only way to
 * set the variable, since setVariable rejects every id.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * The class is its own click callback, so a single onClick serves all three buttons, told apart by
 * source id.
 */
public class MineDialogShopBuyBindingImpl extends MineDialogShopBuyBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The flags start at -1 (all bits set), and the constructor's invalidateAll then sets them to
     * 1. Either way the first executeBindings sees a nonzero value and attaches the listeners.
     */
    private long mDirtyFlags = -1L;

    // the bottom bar's buttons: buy (1 notifyConfirm) and give (2 notifyPurchase); the close
    // button (3 close)
    @NonNull
    private final android.widget.TextView tvBuy;
    @NonNull
    private final android.widget.TextView tvGive;
    @NonNull
    private final android.widget.TextView tvClose;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackBuy;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackGive;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackClose;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.animView, 1);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.avatarView, 2);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.svgaMount, 3);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.svgaBanner, 4);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.ivGoodsPic, 5);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.ivEffectTag, 6);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.groupWelcome, 7);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvMsgFirst, 8);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvMsgSecond, 9);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvActiveGiftFirst, 10);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvActiveGiftSecond, 11);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.layoutSubGoods, 12);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvSubGoodsFirst, 13);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvSubGoodsSecond, 14);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvNoSubGoods, 15);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.layoutItemFirst, 16);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvTimeFirst, 17);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.ivTypeFirst, 18);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvNumFirst, 19);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.layoutItemSecond, 20);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvTimeSecond, 21);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.ivTypeSecond, 22);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvNumSecond, 23);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.layoutItemThird, 24);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvTimeThird, 25);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.ivTypeThird, 26);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvNumThird, 27);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.layoutBottom, 28);
        // tvBuy, tvGive and tvClose take slots 29 to 31. They are kept as private fields here
        // rather than passed to the superclass.
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvBuy, 29);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvGive, 30);
        MineDialogShopBuyBindingImpl.sViewsWithIds.put(R.id.tvClose, 31);
    }

    public MineDialogShopBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 32 slots: the root at 0 plus the 31 ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, MineDialogShopBuyBindingImpl.sIncludes, MineDialogShopBuyBindingImpl.sViewsWithIds));
    }

    private MineDialogShopBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 28 go to the superclass in the order of its parameters. A wrong index either
        // throws ClassCastException or silently swaps views of the same type, such as svgaMount
        // and svgaBanner.
        super(bindingComponent, root, 0, (com.tencent.qgame.animplayer.AnimView) bindings[1], (com.jalvetor.mutter.view.AvatarView) bindings[2], (com.opensource.svgaplayer.SVGAImageView) bindings[3], (com.opensource.svgaplayer.SVGAImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (androidx.constraintlayout.widget.Group) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.LinearLayout) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.LinearLayout) bindings[16], (android.widget.TextView) bindings[17], (android.widget.ImageView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.LinearLayout) bindings[20], (android.widget.TextView) bindings[21], (android.widget.ImageView) bindings[22], (android.widget.TextView) bindings[23], (android.widget.LinearLayout) bindings[24], (android.widget.TextView) bindings[25], (android.widget.ImageView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.LinearLayout) bindings[28]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBuy = (android.widget.TextView) bindings[29];
        this.tvGive = (android.widget.TextView) bindings[30];
        this.tvClose = (android.widget.TextView) bindings[31];
        // This records the binding on the root view so that the binding can be looked up from that
        // view later.
        this.setRootTag(root);
        // The numbers 1, 2 and 3 must match the cases in onClick. Changing one side alone sends a
        // tap to the wrong dialog method or drops it.
        mCallbackBuy = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallbackGive = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        mCallbackClose = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 3);
        // This marks the binding dirty and requests a rebind, so the next executeBindings attaches
        // the three listeners.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the same lock. A setDialog racing with this
            // either lands before the snapshot or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handlers read this.mDialog at click time, so the listeners are attached once.
        if (dirtyFlags != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvBuy, this.mCallbackBuy);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvGive, this.mCallbackGive);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvClose, this.mCallbackClose);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null dialog makes the tap a no-op.
        com.jalvetor.mutter.mine.dialog.ShopBuyDialog dialog = this.mDialog;
        if (dialog == null) {
            return;
        }
        // A source id other than 1, 2 or 3 matches no case, so the tap does nothing.
        switch (sourceId) {
            case 1:
                dialog.notifyConfirm();
                break;
            case 2:
                dialog.notifyPurchase();
                break;
            case 3:
                dialog.close();
                break;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true between a setDialog or invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, so the dialog can only be supplied through setDialog.
        return false;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.mine.dialog.ShopBuyDialog dialog) {
        // The field is written before the flag is set, so the rebind this requests sees the new
        // dialog. Any nonzero flag makes executeBindings re-attach the listeners.
        this.mDialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are set to exactly 1 rather than OR-ed, which is enough because
            // executeBindings only checks for nonzero.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }
}
