package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.OnItemClickListener;
import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;

/**
 * Binds one chat lobby room message. A tap on the sender's head or on the join button calls the
 * item listener with the current message; no observed fields.
 */
public class HomeChatLobbyItem02BindingImpl extends HomeChatLobbyItem02Binding implements ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // listeners: 1 the head, 2 the join button
    @Nullable
    private final BindingClickListener callback1;
    @Nullable
    private final BindingClickListener callback2;
    /**
     * All bits start set, so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.ivHead, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.nobleIcon, 3);
        sViewsWithIds.put(R.id.ivLevelLabel, 4);
        sViewsWithIds.put(R.id.tvULevel, 5);
        sViewsWithIds.put(R.id.ivTitleBg, 6);
        sViewsWithIds.put(R.id.type, 7);
        sViewsWithIds.put(R.id.tvRoomTitle, 8);
        sViewsWithIds.put(R.id.tvOnlineCount, 9);
        sViewsWithIds.put(R.id.ivRoomCover, 10);
        sViewsWithIds.put(R.id.head, 11);
        sViewsWithIds.put(R.id.goHome, 12);
    }

    public HomeChatLobbyItem02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HomeChatLobbyItem02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (com.jalvetor.mutter.view.AvatarView) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.ImageView) bindings[4],
            (android.widget.TextView) bindings[5],
            (android.widget.ImageView) bindings[6],
            (android.widget.TextView) bindings[7],
            (android.widget.TextView) bindings[8],
            (android.widget.TextView) bindings[9],
            (android.widget.ImageView) bindings[10],
            (android.widget.FrameLayout) bindings[11],
            (android.widget.TextView) bindings[12]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The handlers must exist before invalidateAll schedules the bind that attaches them.
        callback1 = new ClickHandler(this, 1);
        callback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Both handlers call the same listener: it tells the views apart by the tapped view's id. A
     * null listener makes the tap do nothing; a null message is passed through.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        OnItemClickListener callback = mCallback;
        ChatCommonMessageBean bean = mBean;
        if (callback != null) {
            callback.onItemClick(callbackArg_0, bean);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 6 is the message and id 9 the item listener, the ids the lobby adapter passes. Any
        // other id returns false without touching state.
        if (6 == variableId) {
            setBean((ChatCommonMessageBean) variable);
        } else {
            if (9 != variableId) {
                return false;
            }
            setCallback((OnItemClickListener) variable);
        }
        return true;
    }

    @Override
    public void setBean(@Nullable ChatCommonMessageBean bean) {
        this.mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable OnItemClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x4; the handlers read the listener and the message at tap
        // time, so they are attached once.
        if ((dirtyFlags & 0x4L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.head, callback1);
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.goHome, callback2);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
