package com.jalvetor.mutter.ui.dynamic.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the cells of an image grid: half the gap on every side of each cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfGap;

    public DividerGridItemDecoration() {
        this(6);
    }

    /** gapDp is the space between two neighbouring cells, in dp. */
    public DividerGridItemDecoration(int gapDp) {
        halfGap = Math.round(gapDp * Resources.getSystem().getDisplayMetrics().density / 2f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
