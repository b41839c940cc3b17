/*
 * Gives typed access to fifteen views of the item_user_works layout, plus static factories for a
 * binding of it. Nine fields are typed as plain View, two as ImageView and four as TextView, and
 * the constructor sets each one once from the subclass's casts. The inflate and bind overloads
 * without a component pass the default one to deprecated overloads. Those call the library with an
 * explicit type argument or a cast.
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
 * Holds the id'd views of item_user_works.
 */
public abstract class ItemUserWorksBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View i;

    @NonNull
    public final android.view.View j;

    @NonNull
    public final android.view.View h;

    @NonNull
    public final android.widget.ImageView a;

    @NonNull
    public final android.view.View c;

    @NonNull
    public final android.widget.TextView g;

    @NonNull
    public final android.widget.TextView e;

    /**
     * The five tag fields are plain Views, so callers get only View methods, such as visibility,
     * on them.
     */
    @NonNull
    public final android.view.View rejectedTag;

    @NonNull
    public final android.view.View expiredTag;

    @NonNull
    public final android.view.View topTag;

    @NonNull
    public final android.view.View reviewingTag;

    @NonNull
    public final android.view.View hiddenTag;

    @NonNull
    public final android.widget.ImageView ivCover;

    @NonNull
    public final android.widget.TextView tvLikeCount;

    @NonNull
    public final android.widget.TextView tvCommentCount;

    /**
     * Parameter order matches slots 1 to 15 in the subclass, which casts each slot to the type
     * declared here, so both sides must be reordered together.
     */
    protected ItemUserWorksBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View i, android.view.View j, android.view.View h, android.widget.ImageView a, android.view.View c, android.widget.TextView g, android.widget.TextView e, android.view.View rejectedTag, android.view.View expiredTag, android.view.View topTag, android.view.View reviewingTag, android.view.View hiddenTag, android.widget.ImageView ivCover, android.widget.TextView tvLikeCount, android.widget.TextView tvCommentCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.i = i;
        this.j = j;
        this.h = h;
        this.a = a;
        this.c = c;
        this.g = g;
        this.e = e;
        this.rejectedTag = rejectedTag;
        this.expiredTag = expiredTag;
        this.topTag = topTag;
        this.reviewingTag = reviewingTag;
        this.hiddenTag = hiddenTag;
        this.ivCover = ivCover;
        this.tvLikeCount = tvLikeCount;
        this.tvCommentCount = tvCommentCount;
    }

    @NonNull
    public static ItemUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument returns the library-created binding as this type without a
        // cast.
        return ViewDataBinding.<ItemUserWorksBinding>inflateInternal(inflater, R.layout.item_user_works, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUserWorksBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes through the two-argument overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated view comes back unattached.
        return ViewDataBinding.<ItemUserWorksBinding>inflateInternal(inflater, R.layout.item_user_works, null, false, component);
    }

    public static ItemUserWorksBinding bind(@NonNull View view) {
        // Delegates to the deprecated overload with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserWorksBinding bind(@NonNull View view, @Nullable Object component) {
        // The component may be null; the result is cast to this type.
        return (ItemUserWorksBinding) bind(component, view, R.layout.item_user_works);
    }
}
