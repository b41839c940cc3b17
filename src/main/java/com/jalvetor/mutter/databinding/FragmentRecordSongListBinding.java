/*
 * Holds final, typed references to five views of one layout: an empty-state Group, an ImageView, a
 * TextView, a SmartRefreshLayout and a RecyclerView. A subclass finds the views and hands them
 * over once through the protected constructor, so callers reach them without looking them up by
 * id.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentRecordSongListBinding extends ViewDataBinding {

                @NonNull
        public final Group emptyGroup;

                @NonNull
        public final ImageView emptyIcon;

                @NonNull
        public final RecyclerView recordList;

                @NonNull
        public final SmartRefreshLayout refreshLayout;

                @NonNull
        public final TextView emptyText;

    /**
     * _localFieldCount goes straight to ViewDataBinding; FragmentRecordSongListBindingImpl passes
     * 0 because it observes no fields.
     */
    protected FragmentRecordSongListBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,     Group emptyGroup,
            ImageView emptyIcon,
            RecyclerView recordList,
            SmartRefreshLayout refreshLayout,
            TextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.emptyGroup = emptyGroup;
        this.emptyIcon = emptyIcon;
        this.recordList = recordList;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

}
