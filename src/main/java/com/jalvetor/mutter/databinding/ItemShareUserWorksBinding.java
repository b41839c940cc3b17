/*
 * Gives callers the eight id'd views of item_share_user_works (a RoundImageView, two ImageViews
 * and five TextViews) through final fields set once in the protected constructor. Instances come
 * from the static methods. The non-deprecated inflate and bind overloads add DataBindingUtil's
 * default component and forward to deprecated twins, which call ViewDataBinding.inflateInternal or
 * the base bind with the layout id. As a result, every inflating path shares one route into the
 * library and differs only in parent, attach flag and component.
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
 * Holds the id'd views of item_share_user_works.
 */
public abstract class ItemShareUserWorksBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView ivBg;

    @NonNull
    public final android.widget.ImageView ivComment;

    @NonNull
    public final android.widget.ImageView ivLike;

    @NonNull
    public final android.widget.TextView tvCommentNum;

    @NonNull
    public final android.widget.TextView tvLikeNum;

    @NonNull
    public final android.widget.TextView tvProcess;

    @NonNull
    public final android.widget.TextView tvRecommend;

    @NonNull
    public final android.widget.TextView tvRecommendTop;

    /**
     * The five TextView parameters sit next to each other, and their order alone fixes which view
     * each field refers to; a swapped pair would still compile.
     */
    protected ItemShareUserWorksBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.RoundImageView ivBg, android.widget.ImageView ivComment, android.widget.ImageView ivLike, android.widget.TextView tvCommentNum, android.widget.TextView tvLikeNum, android.widget.TextView tvProcess, android.widget.TextView tvRecommend, android.widget.TextView tvRecommendTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.tvCommentNum = tvCommentNum;
        this.tvLikeNum = tvLikeNum;
        this.tvProcess = tvProcess;
        this.tvRecommend = tvRecommend;
        this.tvRecommendTop = tvRecommendTop;
    }

    @NonNull
    public static ItemShareUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new root view is added to root immediately; with false, root
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShareUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemShareUserWorksBinding>inflateInternal(inflater, R.layout.item_share_user_works, root, attachToRoot, component);
    }

    @NonNull
    public static ItemShareUserWorksBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with a null parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShareUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemShareUserWorksBinding>inflateInternal(inflater, R.layout.item_share_user_works, null, false, component);
    }

    public static ItemShareUserWorksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShareUserWorksBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an item_share_user_works layout; the base bind returns a
        // ViewDataBinding that is cast to this type.
        return (ItemShareUserWorksBinding) bind(component, view, R.layout.item_share_user_works);
    }
}
