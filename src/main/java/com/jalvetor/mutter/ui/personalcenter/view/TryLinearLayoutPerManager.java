package com.jalvetor.mutter.ui.personalcenter.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" crash of RecyclerView when a list's data changes
 * while it lays out: the layout pass is tried and such an error swallowed (the next pass draws the new data).
 */
public class TryLinearLayoutPerManager extends LinearLayoutManager {
    public TryLinearLayoutPerManager(Context context) {
        super(context);
    }

    public TryLinearLayoutPerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
