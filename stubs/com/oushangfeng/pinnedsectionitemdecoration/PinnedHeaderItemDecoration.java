/*
 * Stand-in for oushangfeng PinnedSectionItemDecoration (not served by any registry):
 * PinnedHeaderItemDecoration. Keeps the header row of the current section (the last row of the
 * pinned view type at or above the first visible row) drawn at the top of the RecyclerView; the next
 * section's header pushes it up as it arrives. The header is a view holder of that type created and
 * bound by the list's own adapter.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * The header here is only drawn: the click listener and the divider flag are kept but have no
 * effect.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int pinnedType;
    private final boolean enableDivider;
    private final OnHeaderClickListener headerClickListener;
    private RecyclerView.ViewHolder headerHolder;
    private int headerPosition = -1;

    private PinnedHeaderItemDecoration(Builder builder) {
        this.pinnedType = builder.type;
        this.enableDivider = builder.enableDivider;
        this.headerClickListener = builder.headerClickListener;
    }

    public int getPinnedHeaderType() {
        return pinnedType;
    }

    public int getPinnedHeaderPosition() {
        return headerPosition;
    }

    public View getPinnedHeaderView() {
        return headerHolder == null ? null : headerHolder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No divider space is ever reserved, even with enableDivider set, unlike the real
        // decoration, which offsets rows and draws dividers when that flag is on.
        outRect.setEmpty();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = firstPosition;
        while (position >= 0 && position < adapter.getItemCount() && adapter.getItemViewType(position) != pinnedType) {
            position--;
        }
        if (position < 0 || position >= adapter.getItemCount()) {
            headerPosition = -1;
            return;
        }
        if (headerHolder == null) {
            headerHolder = adapter.createViewHolder(parent, pinnedType);
        }
        if (headerPosition != position) {
            adapter.onBindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        View header = headerHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // the next section's header, when it reaches the pinned one, pushes it up
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition < adapter.getItemCount()
                    && adapter.getItemViewType(childPosition) == pinnedType) {
                int top = child.getTop();
                if (top < header.getMeasuredHeight()) {
                    offset = top - header.getMeasuredHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int type;
        private boolean enableDivider;
        private OnHeaderClickListener headerClickListener;

        public Builder(int type) {
            this.type = type;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        /**
         * This stub never calls the listener, unlike the real decoration, which reports taps on
         * the pinned header to it.
         */
        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
