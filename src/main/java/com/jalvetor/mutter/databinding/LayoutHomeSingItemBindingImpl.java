/*
 * Concrete binding for layout_home_sing_item. mapBindings fills nineteen slots, with the
 * FrameLayout root in slot 0 and the id'd views in slots 1 to 18. The private constructor casts
 * those slots and hands them to the superclass in order. There are no variables or observed
 * fields. dirtyFlags starts at -1, invalidateAll in the constructor sets it to 1, and
 * executeBindings resets it to 0, which is all a rebind does.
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
 * Id'd views only, no stored variables, no observed fields. Binding only clears dirtyFlags.
 */
public class LayoutHomeSingItemBindingImpl extends LayoutHomeSingItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Read and written only inside synchronized(this), so hasPendingBindings on one thread sees a
     * consistent value while a rebind runs on another. Any nonzero value means pending, and 0
     * means bound.
     */
    private long dirtyFlags;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.chorusTag, 1);
        sViewsWithIds.put(R.id.ivChorusFirst, 2);
        sViewsWithIds.put(R.id.ivChorusSecond, 3);
        sViewsWithIds.put(R.id.ivChorusThird, 4);
        sViewsWithIds.put(R.id.ivLuckBag, 5);
        sViewsWithIds.put(R.id.ivRoomCover, 6);
        sViewsWithIds.put(R.id.ivTagIcon, 7);
        sViewsWithIds.put(R.id.ivUserAvatar, 8);
        sViewsWithIds.put(R.id.llChorus, 9);
        sViewsWithIds.put(R.id.llSong, 10);
        sViewsWithIds.put(R.id.redPackView, 11);
        sViewsWithIds.put(R.id.tvGameState, 12);
        sViewsWithIds.put(R.id.tvHot, 13);
        sViewsWithIds.put(R.id.tvPlayerCount, 14);
        sViewsWithIds.put(R.id.tvRoomTitle, 15);
        sViewsWithIds.put(R.id.tvSongName, 16);
        sViewsWithIds.put(R.id.tvType, 17);
        sViewsWithIds.put(R.id.tvUserName, 18);
    }

    public LayoutHomeSingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one root slot plus the eighteen ids mapped in the static block, so the count must
        // grow with any id added there.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private LayoutHomeSingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, so onFieldChange never has a
        // field to act on.
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (android.widget.ImageView) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.ImageView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.ImageView) bindings[6],
            (android.widget.ImageView) bindings[7],
            (android.widget.ImageView) bindings[8],
            (android.widget.LinearLayout) bindings[9],
            (android.widget.LinearLayout) bindings[10],
            (com.airbnb.lottie.LottieAnimationView) bindings[11],
            (android.widget.TextView) bindings[12],
            (android.widget.TextView) bindings[13],
            (android.widget.TextView) bindings[14],
            (android.widget.TextView) bindings[15],
            (android.widget.TextView) bindings[16],
            (android.widget.TextView) bindings[17],
            (android.widget.TextView) bindings[18]);
        // -1 sets every bit, and the invalidateAll call right after reduces it to 1. The binding
        // therefore reports pending work from construction until executeBindings runs.
        this.dirtyFlags = -1;
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind asks the library to run executeBindings later rather than at once. Here
        // that run only clears dirtyFlags to 0.
        requestRebind();
    }
}
