/*
 * Binds a lobby chat row with a single click target: a click on avatarView goes through one
 * ClickHandler to _internalCallbackOnClick, which passes the clicked view and the current mMessage
 * to mCallback. The setters store their value, set a dirty bit (0x2 for the message, 0x1 for the
 * callback) and request a rebind. executeBindings acts only on the 0x4 bit from invalidateAll, so
 * the listener is attached once and the fields are read at click time.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.OnItemClickListener;
import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.view.AvatarView;

public class HomeChatLobbyItemBindingImpl extends HomeChatLobbyItemBinding implements ClickHandler.Listener {

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 8 of the 9-entry bindings array come from these ids. Slot 0 is the root and slot
     * 1 the avatar view, both found without an id entry.
     */
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.nobleIcon, 3);
        sViewsWithIds.put(R.id.fr_level, 4);
        sViewsWithIds.put(R.id.iv_level_label, 5);
        sViewsWithIds.put(R.id.tv_u_level, 6);
        sViewsWithIds.put(R.id.userTitle1, 7);
        sViewsWithIds.put(R.id.ms, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime

    @Nullable
    private final BindingClickListener callback;
    private long mDirtyFlags = -1;
    public HomeChatLobbyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Only one ClickHandler exists, so sourceId is not checked. If mCallback is null the click is
     * dropped, and mMessage may be null when it is passed on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ai.zile.app.base.adapter.OnItemClickListener callback = mCallback;
        ChatCommonMessageBean message = mMessage;
        // callback != null
        boolean callbackJavaLangObjectNull = false;

        callbackJavaLangObjectNull = (callback != null);
        if (callbackJavaLangObjectNull) {
            callback.onItemClick(callbackArg_0, message);
        }
    }

    public void setMessage(@Nullable ChatCommonMessageBean MessageGet) {
        this.mMessage = MessageGet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCallback(@Nullable ai.zile.app.base.adapter.OnItemClickListener CallbackGet) {
        this.mCallback = CallbackGet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A call to setCallback alone leaves flags at 0x1, so this test fails and the listener
        // from the first pass stays attached.
        if ((dirtyFlags & 0x4L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.avatarView, callback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Id 9 routes to setCallback and id 6 to setMessage; any other id returns false and changes
     * nothing. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (9 == variableId) {
            setCallback((OnItemClickListener) variable);
        } else {
            if (6 != variableId) {
                return false;
            }
            setMessage((ChatCommonMessageBean) variable);
        }
        return true;
    }

    /**
     * Passes slot 4 to super as a ConstraintLayout and slot 1 as the AvatarView, then clears the
     * tags on the two views mapBindings located by tag. The ClickHandler must exist before
     * invalidateAll, so executeBindings attaches a non-null listener.
     */
    private HomeChatLobbyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[4], (AvatarView) bindings[1],
                (ImageView) bindings[5], (TextView) bindings[8], (TextView) bindings[2], (ImageView) bindings[3],
                (TextView) bindings[6], (ImageView) bindings[7]);
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
