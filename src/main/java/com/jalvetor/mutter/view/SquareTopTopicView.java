/*
 * A FrameLayout that keeps horizontal drags from being taken by its parent. On touch-down it
 * forbids the parent to intercept at all. On each move it forbids interception again only while
 * the drag from the down point is more horizontal than vertical. On up or cancel it lifts the
 * restriction. It returns ViewGroup's default intercept decision, so touches still reach its
 * children as usual.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareTopTopicView extends FrameLayout {
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * Holds whether the latest move was mainly horizontal.
     */
    private boolean intercepting;
    public SquareTopTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop()/2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocks the parent from the start, so it cannot claim the gesture before the
                // first move is measured.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                float xDiff = Math.abs(moveX - downX);
                float yDiff = Math.abs(moveY - downY);
                // Equal distances count as vertical, so a drag of 10 by 10 lets the parent
                // intercept.
                intercepting = xDiff > yDiff; // 水平滑动时禁止父布局拦截
                getParent().requestDisallowInterceptTouchEvent(intercepting);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returns gesture control to the parent once the touch ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public SquareTopTopicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop()/2;
    }
}
