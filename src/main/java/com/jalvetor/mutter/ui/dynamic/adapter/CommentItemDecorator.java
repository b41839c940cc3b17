package com.jalvetor.mutter.ui.dynamic.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical space between the rows of a comment list: every row but the last gets the given
 * space (in dp) below it.
 */
public class CommentItemDecorator extends RecyclerView.ItemDecoration {

    private final int spacePx;

    public CommentItemDecorator(int spaceDp) {
        spacePx = Math.round(spaceDp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? spacePx : 0);
    }
}
