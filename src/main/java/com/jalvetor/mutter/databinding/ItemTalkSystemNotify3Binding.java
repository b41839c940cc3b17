/*
 * Abstract binding for item_talk_system_notify3 that exposes its notice TextView and holds one
 * bindable bean variable. A subclass constructor fills tvNotice, and the subclass must implement
 * setBean. getBean returns whatever mBean currently holds. The inflate methods build
 * R.layout.item_talk_system_notify3 through ViewDataBinding.inflateInternal, and the bind methods
 * wrap a view that was already inflated. Each short overload forwards DataBindingUtil's default
 * component.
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
 * Holds the id'd views of item_talk_system_notify3.
 */
public abstract class ItemTalkSystemNotify3Binding extends ViewDataBinding {
    /**
     * The only id'd view, taken from the subclass's bindings array.
     */
    @NonNull
    public final android.widget.TextView tvNotice;

    @Bindable
    protected com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean mBean;

    /**
     * _localFieldCount is how many observable fields the subclass tracks.
     */
    protected ItemTalkSystemNotify3Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvNotice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNotice = tvNotice;
    }

    /**
     * Left abstract so the concrete binding decides how a new bean, null included, reaches the
     * views.
     */
    public abstract void setBean(@Nullable com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean bean);

    @Nullable
    public com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean getBean() {
        // Returns null unless a subclass has assigned mBean.
        return mBean;
    }

    @NonNull
    public static ItemTalkSystemNotify3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which stays null unless one was installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTalkSystemNotify3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the mapper returning this layout's binding subclass.
        return (ItemTalkSystemNotify3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_talk_system_notify3, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTalkSystemNotify3Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTalkSystemNotify3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false yields a detached root.
        return (ItemTalkSystemNotify3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_talk_system_notify3, null, false, component);
    }

    public static ItemTalkSystemNotify3Binding bind(@NonNull View view) {
        // Wraps a view inflated elsewhere instead of inflating anew.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTalkSystemNotify3Binding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by this layout id, so view must be the root of this layout.
        return (ItemTalkSystemNotify3Binding) bind(component, view, R.layout.item_talk_system_notify3);
    }
}
