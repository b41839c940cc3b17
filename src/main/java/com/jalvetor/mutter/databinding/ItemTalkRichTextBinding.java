/*
 * Abstract binding for item_talk_rich_text that exposes four id'd views, two typed as View and two
 * as TextView, as final fields a subclass constructor fills. The inflate methods build
 * R.layout.item_talk_rich_text through ViewDataBinding.inflateInternal with an explicit type
 * argument, and the bind methods wrap a view that was already inflated. Short overloads forward
 * DataBindingUtil's default component to deprecated overloads that take it.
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
 * Holds the id'd views of item_talk_rich_text.
 */
public abstract class ItemTalkRichTextBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View a;

    @NonNull
    public final android.view.View b;

    @NonNull
    public final android.widget.TextView d;

    @NonNull
    public final android.widget.TextView c;

    /**
     * The parameter order is a, b, d, c, which matches the slot order used by the subclass;
     * reordering would swap same-typed views without any error.
     */
    protected ItemTalkRichTextBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View a, android.view.View b, android.widget.TextView d, android.widget.TextView c) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.d = d;
        this.c = c;
    }

    @NonNull
    public static ItemTalkRichTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which stays null unless one was installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTalkRichTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument makes inflateInternal's generic result this type, so no cast
        // is written.
        return ViewDataBinding.<ItemTalkRichTextBinding>inflateInternal(inflater, R.layout.item_talk_rich_text, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTalkRichTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTalkRichTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false returns a detached root.
        return ViewDataBinding.<ItemTalkRichTextBinding>inflateInternal(inflater, R.layout.item_talk_rich_text, null, false, component);
    }

    public static ItemTalkRichTextBinding bind(@NonNull View view) {
        // Wraps a view inflated elsewhere instead of inflating anew.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTalkRichTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by this layout id, so view must be the root of this layout.
        return (ItemTalkRichTextBinding) bind(component, view, R.layout.item_talk_rich_text);
    }
}
