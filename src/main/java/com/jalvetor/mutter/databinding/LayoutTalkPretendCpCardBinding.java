/*
 * Gives typed access to five TextViews of layout_talk_pretend_cp_card, assigned once in the
 * protected constructor. Every factory ends in inflateInternal or the inherited bind with that
 * layout resource. Overloads that take no component fill in DataBindingUtil's default. No bindable
 * variables are declared.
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
 * Holds the id'd views of layout_talk_pretend_cp_card.
 */
public abstract class LayoutTalkPretendCpCardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCpMatch;

    @NonNull
    public final android.widget.TextView tvCpAgree;

    @NonNull
    public final android.widget.TextView tvCpRefuse;

    @NonNull
    public final android.widget.TextView tvCpBreak;

    @NonNull
    public final android.widget.TextView tvCpStatus;

    /**
     * All five parameters are TextViews, so passing them in another order compiles but silently
     * swaps which view each field names. The argument order in the concrete subclass must follow
     * this list.
     */
    protected LayoutTalkPretendCpCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCpMatch, android.widget.TextView tvCpAgree, android.widget.TextView tvCpRefuse, android.widget.TextView tvCpBreak, android.widget.TextView tvCpStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCpMatch = tvCpMatch;
        this.tvCpAgree = tvCpAgree;
        this.tvCpRefuse = tvCpRefuse;
        this.tvCpBreak = tvCpBreak;
        this.tvCpStatus = tvCpStatus;
    }

    @NonNull
    public static LayoutTalkPretendCpCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; otherwise root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTalkPretendCpCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTalkPretendCpCardBinding>inflateInternal(inflater, R.layout.layout_talk_pretend_cp_card, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutTalkPretendCpCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and attachToRoot
        // false, so the root element's layout_ attributes are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTalkPretendCpCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutTalkPretendCpCardBinding>inflateInternal(inflater, R.layout.layout_talk_pretend_cp_card, null, false, component);
    }

    public static LayoutTalkPretendCpCardBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout; nothing new is inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTalkPretendCpCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The arguments are (Object, View, int), so this call resolves to the inherited static
        // ViewDataBinding.bind rather than to either bind overload of this class.
        return (LayoutTalkPretendCpCardBinding) bind(component, view, R.layout.layout_talk_pretend_cp_card);
    }
}
