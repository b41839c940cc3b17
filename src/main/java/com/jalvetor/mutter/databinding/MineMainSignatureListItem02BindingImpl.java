/*
 * Binds a second style of signature list row to a SignatureItemBean.Item and an
 * OnItemClickListener. The inner container forwards each click, together with the current item, to
 * the listener. The constructor maps the inflated views into an 8-slot array, keeps the outer and
 * inner containers, and calls invalidateAll so the first executeBindings attaches the one click
 * handler. Neither variable changes any view; both are read only when a click happens.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.OnItemClickListener;
import ai.zile.app.base.binding.BindingAdapters;
import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;

public class MineMainSignatureListItem02BindingImpl extends MineMainSignatureListItem02Binding
        implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @Nullable
    private final BindingClickListener mCallback1;
    /**
     * Dirty Flag for tracking what views have been changed or need to be refreshed
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Slots 2 to 7 are views located by id. Slot 0 is the root and slot 1 the clickable inner
        // container, and neither is listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.day, 2);
        sViewsWithIds.put(R.id.tip, 3);
        sViewsWithIds.put(R.id.img, 4);
        sViewsWithIds.put(R.id.count, 5);
        sViewsWithIds.put(R.id.signatured, 6);
        sViewsWithIds.put(R.id.CL, 7);
    }

    public MineMainSignatureListItem02BindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The array needs eight slots because the private constructor reads indexes up to 7.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        8,
                        sIncludes,
                        sViewsWithIds));
    }

    private MineMainSignatureListItem02BindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,

                (View) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (ImageView) bindings[4],
                (LinearLayout) bindings[6],
                (TextView) bindings[3]);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);

        setRootTag(root);
        this.mCallback1 = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit executeBindings checks before attaching the click handler; 0x1 and
            // 0x2 are used by the two setters.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        boolean variableSet = true;
        // Id 9 maps to the listener and id 8 to the item. Other ids return false, and a mismatched
        // type throws ClassCastException at the cast.
        if (9 == variableId) {
            setListener((OnItemClickListener) variableValue);
        } else if (8 == variableId) {
            setItem((SignatureItemBean.Item) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public void setItem(@Nullable final SignatureItemBean.Item item) {
        this.item = item;
        synchronized (this) {
            // Setting 0x2 does not redraw anything, since executeBindings tests only 0x4: 0x2 &
            // 0x4 is 0. The new item is used from the next click on.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setListener(@Nullable final OnItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 0x1 for the listener is likewise ignored by executeBindings; the click handler
            // reads the field directly.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {

        // Main Event Handler Logic
        boolean localListenerNotNull1 = false;
        // Each click takes the values present at that moment. A missing listener skips the call,
        // but a missing item is passed on as null.
        OnItemClickListener localListener = this.listener;
        SignatureItemBean.Item localItem = this.item;
        localListenerNotNull1 = localListener != null;
        if (localListenerNotNull1) {

            localListener.onItemClick(callbackArg_0, localItem);
        }
        // End Main Event Handler Logic
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside one lock keeps a setter running at the same time
        // from having its bit erased; its own requestRebind covers it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // callback bindings
            BindingAdapters.setOnClick(this.mboundView1, this.mCallback1);
        }
    }
}
