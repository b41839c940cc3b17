/*
 * Declares the binding type for activity_guild_complain, with four public view references (a
 * RecyclerView, an EditText, a TextView and a plain View) plus static factories. The protected
 * constructor stores each view it is given once, in parameter order, and the subclass supplies
 * them from the slots mapBindings filled. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.activity_guild_complain, and every bind overload
 * reaches ViewDataBinding.bind with the same id.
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
 * Holds the id'd views of activity_guild_complain.
 */
public abstract class ActivityGuildComplainBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.EditText editText;

    @NonNull
    public final android.widget.TextView tvCount;

    /**
     * Typed as android.view.View, so only View methods such as setOnClickListener are usable on it
     * without a cast.
     */
    @NonNull
    public final android.view.View submit;

    /**
     * The views are positional. Because EditText extends TextView and every argument is a View,
     * some swapped arguments still compile, so this order must stay in step with the subclass
     * call.
     */
    protected ActivityGuildComplainBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.EditText editText, android.widget.TextView tvCount, android.view.View submit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.editText = editText;
        this.tvCount = tvCount;
        this.submit = submit;
    }

    @NonNull
    public static ActivityGuildComplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuildComplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGuildComplainBinding>inflateInternal(inflater, R.layout.activity_guild_complain, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGuildComplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuildComplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root is detached and
        // carries no layout params from a parent.
        return ViewDataBinding.<ActivityGuildComplainBinding>inflateInternal(inflater, R.layout.activity_guild_complain, null, false, component);
    }

    public static ActivityGuildComplainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuildComplainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGuildComplainBinding) bind(component, view, R.layout.activity_guild_complain);
    }
}
