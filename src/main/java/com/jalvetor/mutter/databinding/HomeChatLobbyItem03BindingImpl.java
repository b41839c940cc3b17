/*
 * Binds one lobby chat row. It looks up the row's views into fixed slots and wires two click
 * listeners, one on avatarView and one on contentLayout. Both listeners pass the clicked view and
 * the current message to the item callback. setMessage and setCallback only store their value,
 * mark a dirty bit and request a rebind. executeBindings does view work only when the 0x4 bit from
 * invalidateAll is set, so the listeners are attached once after construction and read mMessage
 * and mCallback at click time.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.OnItemClickListener;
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
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;

public class HomeChatLobbyItem03BindingImpl extends HomeChatLobbyItem03Binding implements ClickHandler.Listener {

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the 13-entry array that mapBindings fills. Slots 3 to 12
     * come from here, while slots 0 to 2 hold the root and the two views located without an id
     * entry.
     */
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.nobleIcon, 4);
        sViewsWithIds.put(R.id.fr_level, 5);
        sViewsWithIds.put(R.id.iv_level_label, 6);
        sViewsWithIds.put(R.id.tv_u_level, 7);
        sViewsWithIds.put(R.id.userTitle1, 8);
        sViewsWithIds.put(cn.smssdk.R.id.title, 9);
        sViewsWithIds.put(R.id.clanHeadPic, 10);
        sViewsWithIds.put(R.id.clanName, 11);
        sViewsWithIds.put(R.id.clanManagerName, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime

    @Nullable
    private final BindingClickListener callback1;
    @Nullable
    private final BindingClickListener callback2;
    /**
     * Holds one bit per reason to rebind: 0x1 for the message, 0x2 for the callback, 0x4 for a
     * full invalidation. The initial -1 is replaced by 0x4 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    public HomeChatLobbyItem03BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each ClickHandler was built with: 1 comes from callback1 on
        // avatarView, 2 from callback2 on contentLayout. Both branches do the same thing, so a
        // listener can tell them apart only by the View it receives. With no callback set, the
        // click does nothing, and a null message is passed through as is.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                ai.zile.app.base.adapter.OnItemClickListener callback = mCallback;
                ChatCommonMessageBean message = mMessage;
                // callback != null
                boolean callbackJavaLangObjectNull = false;

                callbackJavaLangObjectNull = (callback != null);
                if (callbackJavaLangObjectNull) {
                    callback.onItemClick(callbackArg_0, message);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ai.zile.app.base.adapter.OnItemClickListener callback = mCallback;
                ChatCommonMessageBean message = mMessage;
                // callback != null
                boolean callbackJavaLangObjectNull = false;

                callbackJavaLangObjectNull = (callback != null);
                if (callbackJavaLangObjectNull) {
                    callback.onItemClick(callbackArg_0, message);
                }
                break;
            }
        }
    }

    /**
     * Storing the message needs no view update, because the click handlers read mMessage when a
     * click happens.
     */
    public void setMessage(@Nullable ChatCommonMessageBean MessageGet) {
        this.mMessage = MessageGet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCallback(@Nullable ai.zile.app.base.adapter.OnItemClickListener CallbackGet) {
        this.mCallback = CallbackGet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a setter running during this pass
        // keeps its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation attaches listeners. For example, setMessage alone leaves flags
        // at 0x1, this test fails, and the listeners from the first pass stay in place.
        if ((dirtyFlags & 0x4L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.contentLayout, callback2);
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.avatarView, callback1);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setMessage((ChatCommonMessageBean) variable);
        } else {
            if (9 != variableId) {
                return false;
            }
            setCallback((OnItemClickListener) variable);
        }
        return true;
    }

    /**
     * Hands the looked-up views to the superclass by slot and clears the tags on the views
     * mapBindings found by tag. Both ClickHandlers are created before invalidateAll, so the first
     * executeBindings has non-null listeners to attach.
     */
    private HomeChatLobbyItem03BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (RoundImageView) bindings[10],
                (TextView) bindings[12], (TextView) bindings[11], (ConstraintLayout) bindings[5],
                (AvatarView) bindings[1], (ImageView) bindings[6], (TextView) bindings[3], (ImageView) bindings[4],
                (TextView) bindings[9], (TextView) bindings[7], (ImageView) bindings[8]);
        this.contentLayout.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        callback1 = new ClickHandler(this, 1);
        callback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
