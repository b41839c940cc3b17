/*
 * Stand-in for wuyr PathLayoutManager (com.wuyr:pathlayoutmanager, not served by any registry):
 * PathLayoutManager. Lays the items out one after another along a Path, itemOffset pixels of path
 * apart, each child centred on its point of the path; scrolling (in the given orientation) moves
 * them along it. Scroll modes: NORMAL stops at the ends, OVERFLOW lets the ends go past the path,
 * LOOP wraps the items around. With auto-select on, when scrolling stops the item nearest the
 * selection point (autoSelectFraction of the path's length) is scrolled onto it and reported to the
 * OnItemSelectedListener.
 */
package com.wuyr.pathlayoutmanager;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PathLayoutManager extends RecyclerView.LayoutManager {

    public interface OnItemSelectedListener {
        void onSelected(int position);
    }

    public static final int SCROLL_MODE_NORMAL = 0;
    public static final int SCROLL_MODE_OVERFLOW = 1;
    public static final int SCROLL_MODE_LOOP = 2;

    private final PathMeasure pathMeasure = new PathMeasure();
    private float pathLength;
    private int itemOffset;
    private int orientation;
    private int scrollMode = SCROLL_MODE_NORMAL;
    private boolean autoSelect;
    private float autoSelectFraction = 0.5f;
    private OnItemSelectedListener onItemSelectedListener;
    private float offset;
    private RecyclerView recyclerView;
    private final float[] pos = new float[2];

    public PathLayoutManager(Path path, int itemOffset) {
        this(path, itemOffset, RecyclerView.VERTICAL);
    }

    public PathLayoutManager(Path path, int itemOffset, int orientation) {
        this.itemOffset = Math.max(itemOffset, 1);
        this.orientation = orientation;
        updatePath(path);
    }

    public void updatePath(Path path) {
        if (path != null) {
            pathMeasure.setPath(path, false);
            pathLength = pathMeasure.getLength();
        } else {
            pathLength = 0;
        }
        requestLayout();
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
        requestLayout();
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setAutoSelectFraction(float fraction) {
        this.autoSelectFraction = Math.max(0f, Math.min(1f, fraction));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setItemOffset(int itemOffset) {
        this.itemOffset = Math.max(itemOffset, 1);
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    private float selectPoint() {
        return pathLength * autoSelectFraction;
    }

    private float totalLength() {
        return (float) getItemCount() * itemOffset;
    }

    /** Distance along the path of item {@code position} for the current scroll offset. */
    private float distanceOf(int position) {
        float d = position * (float) itemOffset - offset;
        if (scrollMode == SCROLL_MODE_LOOP && getItemCount() > 0) {
            float total = totalLength();
            d = ((d % total) + total) % total;
        }
        return d;
    }

    private void clampOffset() {
        if (scrollMode == SCROLL_MODE_LOOP || getItemCount() == 0) {
            return;
        }
        float min;
        float max;
        if (scrollMode == SCROLL_MODE_OVERFLOW || autoSelect) {
            min = -selectPoint();
            max = (getItemCount() - 1) * (float) itemOffset - selectPoint();
        } else {
            min = 0;
            max = Math.max(0, (getItemCount() - 1) * (float) itemOffset - pathLength);
        }
        offset = Math.max(min, Math.min(max, offset));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || pathLength <= 0) {
            return;
        }
        clampOffset();
        for (int i = 0; i < getItemCount(); i++) {
            float d = distanceOf(i);
            if (d < 0 || d > pathLength) {
                continue;
            }
            pathMeasure.getPosTan(d, pos, null);
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int left = (int) (pos[0] - w / 2f);
            int top = (int) (pos[1] - h / 2f);
            layoutDecorated(child, left, top, left + w, top + h);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        float before = offset;
        offset += delta;
        clampOffset();
        onLayoutChildren(recycler, state);
        return (int) (offset - before);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    /** Index of the item nearest the selection point. */
    private int selectedPosition() {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getItemCount(); i++) {
            float distance = Math.abs(distanceOf(i) - selectPoint());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || !autoSelect || getItemCount() == 0) {
            return;
        }
        int position = selectedPosition();
        if (position < 0) {
            return;
        }
        int delta = Math.round(distanceOf(position) - selectPoint());
        if (delta != 0 && recyclerView != null) {
            smoothBy(delta);
        } else if (onItemSelectedListener != null) {
            onItemSelectedListener.onSelected(position);
        }
    }

    private void smoothBy(int delta) {
        if (orientation == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        offset = position * (float) itemOffset - (autoSelect ? selectPoint() : 0);
        requestLayout();
    }

    /** Scrolls item {@code position} smoothly onto the selection point (or the path's start). */
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (recyclerView == null) {
            scrollToPosition(position);
            return;
        }
        int delta = Math.round(distanceOf(position) - (autoSelect ? selectPoint() : 0));
        if (delta != 0) {
            smoothBy(delta);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollToPosition(position);
    }
}
