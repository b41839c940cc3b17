/*
 * Holds the single TextView of the item_select_pal_title layout and creates it by inflating that
 * layout. Both inflate overloads end in ViewDataBinding.inflateInternal, whose concrete subclass
 * finds the view and passes it into the protected constructor.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public abstract class ItemSelectPalTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of tracked observable fields; the
     * subclass passes 0.
     */
    protected ItemSelectPalTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemSelectPalTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSelectPalTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast result is the concrete binding chosen by R.layout.item_select_pal_title.
        // attachToRoot decides whether root receives the new view.
        return (ItemSelectPalTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_pal_title, root, attachToRoot, component);
    }
}
