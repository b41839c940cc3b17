/*
 * Binds one gift-beneficiary row: it maps six id-mapped views under a ConstraintLayout root and
 * makes the whole row clickable. The handler and userInfo variables each set their own dirty bit,
 * but executeBindings attaches the row's single click listener only on a full invalidate. A click
 * reads both fields at that moment and passes the clicked view and the current userInfo to the
 * handler, so new values take effect without a rebind; with no handler the click does nothing.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.OnItemClickListener;
import ai.zile.app.base.binding.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class DialogGiftBeneficiaryItemBindingImpl extends DialogGiftBeneficiaryItemBinding implements com.jalvetor.mutter.binding.callback.ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root row; slots 3 to 6 hold the diamond and charm text views, which the
        // constructor passes to the parent as tvDiamond, tvDiamond2, tvCharm and tvCharm2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.diamond, 3);
        sViewsWithIds.put(R.id.diamond2, 4);
        sViewsWithIds.put(R.id.charm, 5);
        sViewsWithIds.put(R.id.charm2, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView1;

    public DialogGiftBeneficiaryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogGiftBeneficiaryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 1);
        // Runs after listener 1 exists, so the first executeBindings pass has a listener to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 handler changed, 0x2 userInfo changed, 0x4 full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 routes to setHandler and id 6 to setUserInfo; a non-null value of another type
        // throws ClassCastException, and any other id returns false.
        if (9 == variableId) {
            setHandler((OnItemClickListener) variable);
        }
        else if (6 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable OnItemClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so bits set by a concurrent setter are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4 binds the click. Example: after construction and setUserInfo the flags are
        // 0x6, and 0x6 & 0x4 is non-zero, so the listener is attached; a later setHandler leaves
        // 0x1, and 0x1 & 0x4 is 0, so nothing is rebound.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.bindOnClick(this.mboundView0, mboundView1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        ai.zile.app.base.adapter.OnItemClickListener handler = this.handler;
        // userInfo
        com.jalvetor.mutter.ui.register.bean.UserInfo userInfo = this.userInfo;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Only the handler is checked; userInfo may still be null when it is passed on with the
        // view given to onClick.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.onItemClick(callbackArg_0, userInfo);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
