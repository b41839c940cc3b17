/*
 * A LinearLayoutManager for picker-style lists. It snaps the item nearest the middle into place
 * and shrinks and fades the other items by their distance from the center. When visibleCount is
 * nonzero it sizes the RecyclerView to exactly that many items, using the first item's measured
 * size. Scaling is recomputed after each real layout pass and before each scroll step. When a
 * scroll settles, the snapped view and its adapter position go to OnSnapListener. The RecyclerView
 * passed to the constructor is the one whose padding onMeasure rewrites, so it should be the view
 * this manager is set on.
 */
package com.jalvetor.mutter.view.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 选择器
 * 测量时会关闭 RecyclerView 的 clipToPadding，并按可见数量设置内边距，使首尾 item 也能居中。
 */
public class PickerLayoutManager extends LinearLayoutManager {
    //缩小到最小比例
    private float minScale = 0.5f;
    /**
     * When true, each child's alpha is set to the same value as its scale, so items fade in step
     * with shrinking, down to minScale at the edge.
     */
    private boolean alphaEnabled = true;
    /**
     * Size of the item at position 0, as measured in onMeasure; every item is treated as this size
     * when computing padding and the measured size.
     */
    private int itemWidth;
    private int itemHeight;
    private int orientation;
    /**
     * 0 keeps normal auto-measurement; any other value switches to fixed sizing in onMeasure. The
     * constructor always overwrites the -1 default.
     */
    private int visibleCount = -1;

    /**
     * Stays null until setOnSnapListener is called, and onScrollStateChanged then reports nothing.
     */
    private OnSnapListener snapListener;
    private RecyclerView recyclerView;

    /**
     * Created with the manager but only connected to a RecyclerView in onAttachedToWindow, so
     * findSnapView is used only after attachment.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    public interface OnSnapListener {
        void onSnapSelected(View snapView, int position);
    }

    /**
     * minScale is the scale an item reaches at half the list's length or farther from the center;
     * the orientation given here also selects which scale method and padding branch run.
     */
    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout, int visibleCount, float minScale, boolean alphaEnabled) {
        super(context, orientation, reverseLayout);
        this.visibleCount = visibleCount;
        this.orientation = orientation;
        this.recyclerView = recyclerView;
        this.alphaEnabled = alphaEnabled;
        this.minScale = minScale;

        if (visibleCount != 0) { //禁止自动测量，由 onMeasure 自行决定宽高
            setAutoMeasureEnabled(false);
        }

    }

    /**
     * 指定了可见数量时不进行自动测量，完全靠 item 决定宽高
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        // Any nonzero value, including a negative one, disables auto-measure so that onMeasure
        // below is the one that sizes the view.
        if (visibleCount != 0) {
            return false;
        } else {
            return super.isAutoMeasureEnabled();
        }
    }

    public void setOnSnapListener(OnSnapListener snapListener) {
        this.snapListener = snapListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);//用于接收RecyclerView，并通过滚动使项目与视图对齐
    }

    /**
     * 在初始布局，或从适配器附加大量子项时调用。 这允许布局管理器根据需要添加视图并重新定位它们
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after super has placed the children, so newly laid out views get their
        // scale on the first frame.
        super.onLayoutChildren(recycler, state);
        if (getItemCount() < 0) {
            return;
        }

        // Pre-layout positions are temporary ones for predictive animations, so scaling is applied
        // only in the real layout pass.
        if (state.isPreLayout()) {
            return;
        }

        if (orientation == RecyclerView.HORIZONTAL) {//横向
            applyHorizontalScale();
        } else if (orientation == RecyclerView.VERTICAL) {//纵向
            applyVerticalScale();
        }

    }

    /**
     * 设置缩放动画
     */
    private void applyHorizontalScale() {
        // Half the width is both the center line and the distance at which scaling bottoms out.
        float midDistance = getWidth() / 2.0f;

        float min = 1 * minScale;  //最小缩放
        float distanceToCenter;//根据控件在 recyclerView中的位置，修改它的大小
        float scale;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidDistance = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;

            distanceToCenter = Math.abs(midDistance - childMidDistance);
            // Clamping to half the width keeps the scale from going below minScale for items
            // partly or fully off screen.
            distanceToCenter = Math.min(midDistance, distanceToCenter);
            // scale = 1 - (1 - minScale) * d / mid. Example: width 500, minScale 0.5, child center
            // 350 gives mid 250, d 100, scale 1 - 0.5 * 100 / 250 = 0.8; a centered child gets
            // 1.0.
            scale = -1 * (1 - min) * distanceToCenter / midDistance + 1;
            child.setScaleX(scale);
            child.setScaleY(scale);

            if (alphaEnabled) {
                child.setAlpha(scale);
            }

        }
    }

    private void applyVerticalScale() {
        // Same computation as applyHorizontalScale, but along the height, using the children's
        // decorated top and bottom.
        float midDistance = getHeight() / 2.0f;

        float min = 1 * minScale;
        float distanceToCenter;
        float scale;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidDistance = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;

            distanceToCenter = Math.abs(midDistance - childMidDistance);
            distanceToCenter = Math.min(midDistance, distanceToCenter);
            scale = -1 * (1 - min) * distanceToCenter / midDistance + 1;
            child.setScaleX(scale);
            child.setScaleY(scale);

            if (alphaEnabled) {
                child.setAlpha(scale);
            }
        }
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // With no items there is nothing to measure, and visibleCount 0 means the default
        // measurement is wanted.
        if (getItemCount() == 0 || visibleCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // Only position 0 is measured, so items of differing sizes will not line up with the
        // computed padding.
        View child = recycler.getViewForPosition(0);
        measureChildWithMargins(child, widthSpec, heightSpec);
        itemWidth = child.getMeasuredWidth();
        itemHeight = child.getMeasuredHeight();

        if (orientation == RecyclerView.HORIZONTAL) {
            // Integer division: visibleCount 5 with itemWidth 100 gives padding 200 and width 500,
            // so item 0 spans 200–300 and its center meets the middle at 250; visibleCount 4 gives
            // padding of only one item.
            int padding = (visibleCount - 1) / 2 * itemWidth;
            //强制设置父布局 paddingLeft 和 paddingRight
            recyclerView.setClipToPadding(false);//不裁剪内边距区域
            recyclerView.setPadding(padding, 0, padding, 0);
            // The measured size is exactly visibleCount items, which ignores the incoming width
            // and height specs.
            setMeasuredDimension(itemWidth * visibleCount, itemHeight);
        } else if (orientation == RecyclerView.VERTICAL) {
            int padding = (visibleCount - 1) / 2 * itemHeight;
            //强制设置父布局 paddingTop 和 paddingBottom
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, padding, 0, padding);
            setMeasuredDimension(itemWidth, itemHeight * visibleCount);
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reported only once scrolling has fully stopped, so the snap helper has already settled
        // an item at the center.
        if (state == RecyclerView.SCROLL_STATE_IDLE && snapListener != null && snapHelper != null) {
            View snapView = snapHelper.findSnapView(this);//找到选中的view
            if (snapView == null) {
                return;
            }
            // Adapter position of the centered view, passed along with the view itself.
            int pos = getPosition(snapView);
            snapListener.onSnapSelected(snapView, pos);
        }
    }

    /**
     * LinearSnapHelper 让 item 能自动居中
     *
     * @param dx       水平方向，滑动的偏移量，dx > 0，从右向左滑动。dx < 0, 从左向右滑动
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scale is applied before super moves the children, so each frame's scale reflects
        // positions from before that scroll step.
        applyHorizontalScale();
        // 实现滑动
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * LinearSnapHelper 让 item 能自动居中
     *
     * @param dy       竖直方向，滑动的偏移量，dy > 0,从底部向顶部滑动。dy < 0, 从顶部向底部滑动。
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        applyVerticalScale();
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
