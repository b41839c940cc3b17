/*
 * Exposes the views of one signature list row, plus two variables: an item and a click listener. A
 * concrete subclass must supply the setters for both variables. Every static inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.mine_main_signature_list_item02, and both bind
 * overloads end in ViewDataBinding.bind with the same layout id. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent(). The six view fields are set once in the constructor and,
 * being final, are never reassigned.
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
 * Holds the id'd views of mine_main_signature_list_item02.
 */
public abstract class MineMainSignatureListItem02Binding extends ViewDataBinding {
    /**
     * Declared as a plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final android.view.View CL;

    @NonNull
    public final android.widget.TextView count;

    @NonNull
    public final android.widget.TextView day;

    @NonNull
    public final android.widget.ImageView img;

    @NonNull
    public final android.widget.LinearLayout signatured;

    @NonNull
    public final android.widget.TextView tip;

    /**
     * A subclass passes in the views it has already located in the inflated tree. _localFieldCount
     * goes to ViewDataBinding, which sizes its observable-field listener slots from it.
     */
    protected MineMainSignatureListItem02Binding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View CL, android.widget.TextView count, android.widget.TextView day, android.widget.ImageView img, android.widget.LinearLayout signatured, android.widget.TextView tip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CL = CL;
        this.count = count;
        this.day = day;
        this.img = img;
        this.signatured = signatured;
        this.tip = tip;
    }

    @NonNull
    public static MineMainSignatureListItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params, and the caller must add
        // the returned root view to a parent itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSignatureListItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null component must be a DataBindingComponent, because the library casts it to
        // that type before inflating.
        return ViewDataBinding.<MineMainSignatureListItem02Binding>inflateInternal(inflater, R.layout.mine_main_signature_list_item02, root, attachToRoot, component);
    }

    @NonNull
    public static MineMainSignatureListItem02Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSignatureListItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row's root gets no layout params from a parent and is not
        // attached anywhere.
        return ViewDataBinding.<MineMainSignatureListItem02Binding>inflateInternal(inflater, R.layout.mine_main_signature_list_item02, null, false, component);
    }

    /**
     * The view must be the root of an inflated mine_main_signature_list_item02, because the
     * returned binding is cast to this type.
     */
    public static MineMainSignatureListItem02Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineMainSignatureListItem02Binding bind(@NonNull View view, @Nullable Object component) {
        return (MineMainSignatureListItem02Binding) bind(component, view, R.layout.mine_main_signature_list_item02);
    }

    /**
     * Null until the subclass's setItem stores a value; getItem returns exactly what was stored.
     */
    @Nullable
    protected com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean.Item item;

    public abstract void setItem(@Nullable com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean.Item item);

    @Nullable
    public com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean.Item getItem() {
        return item;
    }

    /**
     * Like item, this holds whatever setListener stored, and getListener returns it unchanged.
     */
    @Nullable
    protected ai.zile.app.base.adapter.OnItemClickListener listener;

    public abstract void setListener(@Nullable ai.zile.app.base.adapter.OnItemClickListener listener);

    @Nullable
    public ai.zile.app.base.adapter.OnItemClickListener getListener() {
        return listener;
    }
}
