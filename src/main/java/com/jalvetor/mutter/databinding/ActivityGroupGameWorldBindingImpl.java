/*
 * Wires the group game world binding: sixteen mapped slots become the root FrameLayout plus
 * fifteen typed views, and one click callback forwards send-button taps to the bound
 * GroupWoldGameActivity. setActivity and invalidateAll set dirty bit 1 and request a rebind.
 * executeBindings takes and clears the flags under the lock and, if any were set, hands the
 * callback to BindingAdapters.setOnClick for sendButton. onClick looks up mActivity only when a
 * tap happens.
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
 * Acts as the listener handed to the ClickHandler built in the constructor.
 */
public class ActivityGroupGameWorldBindingImpl extends ActivityGroupGameWorldBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits set at first; invalidateAll in the constructor lowers the flags to 1.
     */
    private long mDirtyFlags = -1L;

    // listeners: the send button calls the activity's sendMessage
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSend;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.refreshLayout, 1);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.messageRecyclerView, 2);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.inputMessageLayout, 3);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.voiceKeyboardButton, 4);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.mEtInputContent, 5);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.sendVoiceTextView, 6);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.openFaceButton, 7);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.keyboardMore, 8);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.sendButton, 9);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.cameraKeyboardButton, 10);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.pictureKeyboardButton, 11);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.panelContainer, 12);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.chatFaceLayout, 13);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.faceViewPager, 14);
        ActivityGroupGameWorldBindingImpl.sViewsWithIds.put(R.id.faceIndicatorLayout, 15);
    }

    public ActivityGroupGameWorldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root slot 0 plus the fifteen id slots 1 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, ActivityGroupGameWorldBindingImpl.sIncludes, ActivityGroupGameWorldBindingImpl.sViewsWithIds));
    }

    private ActivityGroupGameWorldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.LinearLayout) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.EditText) bindings[5], (android.widget.TextView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[11], (cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout) bindings[12], (android.widget.LinearLayout) bindings[13], (androidx.viewpager.widget.ViewPager) bindings[14], (android.widget.LinearLayout) bindings[15]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll so the callback exists when the first executeBindings
        // attaches it.
        mCallbackSend = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setActivity arriving during binding
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler reads this.mActivity at click time, so the listener is attached once.
        if (dirtyFlags != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.sendButton, this.mCallbackSend);
        }
    }

    /**
     * Both arguments are ignored; every callback from the handler leads to sendMessage.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null activity makes the tap a no-op.
        com.jalvetor.mutter.game.GroupWoldGameActivity activity = this.mActivity;
        if (activity != null) {
            activity.sendMessage();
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
        // Returns false for every id, so the activity can only be supplied through setActivity.
        return false;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.game.GroupWoldGameActivity activity) {
        // Stored before the flag is set; the rebind is requested even when the same activity is
        // set again.
        this.mActivity = activity;
        synchronized (this) {
            // OR keeps any bit already pending rather than replacing it.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment; with only bit 1 in use this equals setting that bit.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        return false;
    }
}
