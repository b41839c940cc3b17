/*
 * Concrete binding for home_chat_lobby that wires five taps to the screen's activity. The public
 * constructor maps 25 slots, casts slots 1 to 24 into the base class fields and keeps slot 0 as
 * the root. It builds one ClickHandler per tap, with ids 1 to 5, and marks the binding dirty. Each
 * executeBindings clears dirtyFlags and hands the five handlers to BindingAdapters.setOnClick on
 * their views. A tap comes back through onClick, which reads mActivity at that moment and calls
 * the method matching the id. setVariable routes each value by its runtime type to one of the two
 * setters.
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
 * Id'd views and the activity and user variables: the send, face, red packet and rules buttons and the
 * folded red packet bar forward their taps to the ChatLobbyActivity given to setActivity. No observed
 * fields.
 */
public class HomeChatLobbyBindingImpl extends HomeChatLobbyBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below; the slot numbers there are indices into the array that
     * mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Zero until the constructor sets it to -1, after which invalidateAll sets it to 1. Every
     * later read and write takes the instance lock.
     */
    private long dirtyFlags;

    // listeners: 1 sendMessage, 2 toggleFacePanel, 3 showCreateRedEnvelopeDialog, 4 showRoomDesc,
    // 5 showNotOpenToast
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback1;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback2;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback3;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback4;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback5;
    /**
     * Slot 0, the layout's root; the constructor clears its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.rvMessages, 1);
        sViewsWithIds.put(R.id.inputBar, 2);
        sViewsWithIds.put(R.id.mEtInputContent, 3);
        sViewsWithIds.put(R.id.tvSend, 4);
        sViewsWithIds.put(R.id.ivFace, 5);
        sViewsWithIds.put(R.id.cbTop, 6);
        sViewsWithIds.put(R.id.panelRoot, 7);
        sViewsWithIds.put(R.id.facePanel, 8);
        sViewsWithIds.put(R.id.faceViewPager, 9);
        sViewsWithIds.put(R.id.faceIndicator, 10);
        sViewsWithIds.put(R.id.topMessageRoot, 11);
        sViewsWithIds.put(R.id.topMessageEmpty, 12);
        sViewsWithIds.put(R.id.ivAvatar, 13);
        sViewsWithIds.put(R.id.tvUserName, 14);
        sViewsWithIds.put(R.id.nobleIcon, 15);
        sViewsWithIds.put(R.id.ivLevelLabel, 16);
        sViewsWithIds.put(R.id.tvULevel, 17);
        sViewsWithIds.put(R.id.tvContent, 18);
        sViewsWithIds.put(R.id.time, 19);
        sViewsWithIds.put(R.id.tvLeadCoin, 20);
        sViewsWithIds.put(R.id.tvTopTip, 21);
        sViewsWithIds.put(R.id.tvRedPacket, 22);
        sViewsWithIds.put(R.id.tvRules, 23);
        sViewsWithIds.put(R.id.redTimeFoldRoot, 24);
    }

    public HomeChatLobbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0, plus the 24 ids put in sViewsWithIds, which end at slot 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private HomeChatLobbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (androidx.recyclerview.widget.RecyclerView) bindings[1],
            (android.widget.LinearLayout) bindings[2],
            (android.widget.TextView) bindings[22],
            (android.widget.TextView) bindings[23],
            (android.widget.EditText) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.CheckBox) bindings[6],
            (cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout) bindings[7],
            (android.widget.LinearLayout) bindings[8],
            (androidx.viewpager.widget.ViewPager) bindings[9],
            (android.widget.LinearLayout) bindings[10],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
            (android.view.View) bindings[12],
            (android.widget.ImageView) bindings[13],
            (android.widget.TextView) bindings[14],
            (android.widget.ImageView) bindings[15],
            (android.widget.ImageView) bindings[16],
            (android.widget.TextView) bindings[17],
            (android.widget.TextView) bindings[18],
            (android.widget.TextView) bindings[19],
            (android.widget.TextView) bindings[20],
            (android.widget.TextView) bindings[21],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]);
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // The handlers are built after super returns, and each is given this binding. Their ids
        // must match the cases in onClick.
        mCallback1 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallback2 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        mCallback3 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 3);
        mCallback4 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 4);
        mCallback5 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 5);
        // Sets the flag to 1 and requests a rebind, which hands the callbacks built above to their
        // views.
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
        if (variable instanceof com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity) {
            setActivity((com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity) variable);
            return true;
        }
        // Checked after ChatLobbyActivity. A value of neither type, null included, returns false
        // and sets nothing.
        if (variable instanceof com.jalvetor.mutter.ui.register.bean.UserInfo) {
            setUserInfo((com.jalvetor.mutter.ui.register.bean.UserInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Only stores the reference, with no dirty bit and no rebind; taps pick up the new value
     * through onClick.
     */
    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void setUserInfo(@Nullable com.jalvetor.mutter.ui.register.bean.UserInfo userInfo) {
        // Stores the value as given, null included, without requesting a rebind.
        this.mUserInfo = userInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared first, under the lock; the listener calls below run outside it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The handlers read the variable at click time.
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvSend, this.mCallback1);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivFace, this.mCallback2);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvRedPacket, this.mCallback3);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvRules, this.mCallback4);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.redTimeFoldRoot, this.mCallback5);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null variable makes the tap a no-op.
        com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity target = this.mActivity;
        if (target == null) {
            return;
        }
        // Ids 1 to 5 match the ClickHandler ids set in the constructor. Any other id falls through
        // the switch and does nothing.
        switch (sourceId) {
            case 1:
                target.sendMessage();
                break;
            // A tap on ivFace arrives through mCallback2 as id 2 and lands here, calling
            // toggleFacePanel.
            case 2:
                target.toggleFacePanel();
                break;
            case 3:
                target.showCreateRedEnvelopeDialog();
                break;
            case 4:
                target.showRoomDesc();
                break;
            case 5:
                target.showNotOpenToast();
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit that hasPendingBindings checks, so the scheduled rebind goes on
            // to run executeBindings.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
