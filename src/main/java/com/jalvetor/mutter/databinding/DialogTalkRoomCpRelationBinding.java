/*
 * Declares the typed view fields of the dialog_talk_room_cp_relation layout and the static entry
 * points that produce a binding for it. The inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal. When the caller leaves them out, they fill in the default
 * component and a null parent that is not attached. bind wraps a view that is already inflated,
 * and a concrete subclass supplies the views through the protected constructor.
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
 * Holds the id'd views of dialog_talk_room_cp_relation.
 */
public abstract class DialogTalkRoomCpRelationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRelation;

    @NonNull
    public final android.view.View rootLayout;

    /**
     * The subclass passes the views found by mapBindings; the fields are final, so they stay fixed
     * for the life of the binding.
     */
    protected DialogTalkRoomCpRelationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvRelation, android.view.View rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRelation = rvRelation;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static DialogTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogTalkRoomCpRelationBinding>inflateInternal(inflater, R.layout.dialog_talk_room_cp_relation, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTalkRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogTalkRoomCpRelationBinding>inflateInternal(inflater, R.layout.dialog_talk_room_cp_relation, null, false, component);
    }

    /**
     * Uses the default DataBindingComponent, which is null unless one was set on DataBindingUtil.
     */
    public static DialogTalkRoomCpRelationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTalkRoomCpRelationBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogTalkRoomCpRelationBinding) bind(component, view, R.layout.dialog_talk_room_cp_relation);
    }
}
