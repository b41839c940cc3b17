package com.jalvetor.mutter.ui.personalcenter.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid twin of TryLinearLayoutPerManager: a layout pass that hits RecyclerView's inconsistency error is
 * swallowed instead of crashing.
 */
public class TryGridLayoutPerManager extends GridLayoutManager {
    public TryGridLayoutPerManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public TryGridLayoutPerManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
