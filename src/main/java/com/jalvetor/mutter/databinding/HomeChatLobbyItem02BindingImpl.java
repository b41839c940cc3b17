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
public class HomeChatLobbyItem02BindingImpl extends HomeChatLobbyItem02Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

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
    }

    public HomeChatLobbyItem02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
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
            (android.widget.ImageView) bindings[10]);
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        if (variable instanceof com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean) {
            setBean((com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean bean) {
        this.mBean = bean;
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
        requestRebind();
    }
}
