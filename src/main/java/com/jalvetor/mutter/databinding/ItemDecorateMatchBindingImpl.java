/*
 * Binds a match row: the root FrameLayout takes clicks and four id'd children go to the parent
 * class. Setting the item (id 8) invalidates the binding. The next pass then writes the item's
 * name into tvChatBubble and reinstalls the click handler. Setting the listener (id 9) needs no
 * pass, since the handler reads it at click time, and any other variable id is rejected.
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
 * A match row of the shop and decorate lists: holds the row's item (variable 8) and the adapter's
 * click listener (variable 9); a tap on the row hands the item to that listener.
 */
public class ItemDecorateMatchBindingImpl extends ItemDecorateMatchBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits are set until invalidateAll sets 1; a pass resets it to 0, and hasPendingBindings
     * reports any nonzero value.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private Object item;
    @Nullable
    private ai.zile.app.base.adapter.OnItemClickListener listener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ItemDecorateMatchBindingImpl.sViewsWithIds.put(R.id.ivGoods, 1);
        ItemDecorateMatchBindingImpl.sViewsWithIds.put(R.id.ivCurrency, 2);
        ItemDecorateMatchBindingImpl.sViewsWithIds.put(R.id.tvPrice, 3);
        ItemDecorateMatchBindingImpl.sViewsWithIds.put(R.id.tvChatBubble, 4);
    }

    public ItemDecorateMatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 slots, the root plus four ids. For example, R.id.tvChatBubble is
        // mapped to 4, so bindings[4] becomes the parent's tvChatBubble.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, ItemDecorateMatchBindingImpl.sIncludes, ItemDecorateMatchBindingImpl.sViewsWithIds));
    }

    private ItemDecorateMatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Comes after the views are stored because the pass it schedules reads tvChatBubble and
        // mboundView0.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // the row's goods name (item.name), which no other code of the row writes
        tvChatBubble.setText(item instanceof com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean ? ((com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean) item).getName() : null);
        // The lambda reads listener and item when the row is tapped, and ignores the tap if either
        // is null.
        mboundView0.setOnClickListener(v -> {
            if (listener != null && item != null) {
                listener.onItemClick(v, item);
            }
        });
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            item = variable;
            // Invalidating here makes the next pass show the new item's name. Swapping in a bean
            // with a different name updates tvChatBubble, while a null or non-bean item clears it.
            invalidateAll();
            return true;
        }
        if (9 == variableId) {
            // A listener of any other type throws ClassCastException here.
            listener = (ai.zile.app.base.adapter.OnItemClickListener) variable;
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
