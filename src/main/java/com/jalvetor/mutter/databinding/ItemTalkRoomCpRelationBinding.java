/*
 * Abstract binding for item_talk_room_cp_relation that exposes an avatar image and four TextViews
 * (name, apply text, agree and cancel) as final fields a subclass constructor fills. The inflate
 * methods build R.layout.item_talk_room_cp_relation through ViewDataBinding.inflateInternal with
 * an explicit type argument, and the bind methods wrap a view that was already inflated. Each
 * short overload forwards DataBindingUtil's default component to a deprecated overload that
 * accepts one.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of item_talk_room_cp_relation.
 */
public abstract class ItemTalkRoomCpRelationBinding extends ViewDataBinding {
    /**
     * Only ImageView here; the other four fields are TextViews.
     */
    @NonNull
    public final android.widget.ImageView avatar;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView applyText;

    /**
     * tvAgree and tvCancel share a type, so swapping their constructor arguments would go
     * unnoticed at compile time.
     */
    @NonNull
    public final android.widget.TextView tvAgree;

    @NonNull
    public final android.widget.TextView tvCancel;

    /**
     * Parameters arrive in slot order, from avatar at 1 to tvCancel at 5.
     */
    protected ItemTalkRoomCpRelationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatar, android.widget.TextView nameText, android.widget.TextView applyText, android.widget.TextView tvAgree, android.widget.TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.applyText = applyText;
        this.tvAgree = tvAgree;
        this.tvCancel = tvCancel;
    }

    @NonNull
    public static ItemTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which stays null unless one was installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument makes the generic result this type without a written cast.
        return ViewDataBinding.<ItemTalkRoomCpRelationBinding>inflateInternal(inflater, R.layout.item_talk_room_cp_relation, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false returns a detached root without parent layout params.
        return ViewDataBinding.<ItemTalkRoomCpRelationBinding>inflateInternal(inflater, R.layout.item_talk_room_cp_relation, null, false, component);
    }

    public static ItemTalkRoomCpRelationBinding bind(@NonNull View view) {
        // Wraps a view inflated elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTalkRoomCpRelationBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by this layout id, so view must be the root of this layout.
        return (ItemTalkRoomCpRelationBinding) bind(component, view, R.layout.item_talk_room_cp_relation);
    }
}
