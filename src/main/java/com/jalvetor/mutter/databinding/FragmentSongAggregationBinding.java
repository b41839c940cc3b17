/*
 * Holds final references to three views of one layout: a PagePlaceholderView, a RecyclerView and a
 * SmartRefreshLayout. A subclass finds them and passes them once through the protected
 * constructor, and they cannot be replaced afterwards.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentSongAggregationBinding extends ViewDataBinding {

                @NonNull
        public final PagePlaceholderView placeholderView;

                @NonNull
        public final RecyclerView recyclerView;

                @NonNull
        public final SmartRefreshLayout refreshLayout;

    /**
     * The three view parameters are assigned by position to the fields of the same names, after
     * ViewDataBinding receives the component, root and field count.
     */
    protected FragmentSongAggregationBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,     PagePlaceholderView placeholderView,
            RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.placeholderView = placeholderView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
