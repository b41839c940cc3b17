/*
 * Touch handling is split in two: onInterceptTouchEvent records the down point and takes the
 * gesture from the children once it becomes a rightward drag, and onTouchEvent moves the content
 * and settles it on release. Both share downX, downY and dragging, so the point one records is the
 * origin the other measures from. The listener is optional, and every call to it is skipped while
 * it is null.
 */
package com.jalvetor.mutter.ui.room.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container whose content can be swiped to the right to close it (the "more" panel of a room).
 * While the finger moves right, the first child follows it and
 * {@link SwipeBackListener#onSwipeMoved} reports the distance; on release the child either slides
 * out (dragged past a third of the width, {@code finished} true) or back to its place, and
 * {@link SwipeBackListener#onSwipeFinished} tells which.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeBackListener {
        void onSwipeMoved(View contentView, float xDiff, float yDiff);

        void onSwipeFinished(View contentView, boolean finished);
    }

    /**
     * Rightward distance in pixels a move must pass to count as a drag.
     */
    private final int touchSlop;
    private SwipeBackListener listener;
    private float downX;
    private float downY;
    /**
     * Set when a gesture is taken over; reset on each down and on release or cancel.
     */
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    /**
     * With no child, the layout itself is what gets translated.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 8: dx 20, dy 5 is taken over, while dx 20, dy 30 or dx
                // -20 stays with the children.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mainly horizontal move to the right is taken from the children.
                if (dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        // Leftward motion is clamped to 0, so the content never moves left of its place.
        float dx = Math.max(0f, event.getX() - downX);
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // If no child took the down, later moves skip interception, so here a drag starts
                // on rightward distance alone, with no horizontal-versus-vertical test.
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationX(dx);
                    if (listener != null) {
                        listener.onSwipeMoved(content, dx, dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancel always slides back. Example with width 900: releasing at dx 301
                    // slides out to 900, and releasing at dx 250 slides back to 0.
                    final boolean finished = event.getActionMasked() == MotionEvent.ACTION_UP
                            && dx > getWidth() / 3f;
                    content.animate()
                            .translationX(finished ? getWidth() : 0f)
                            .setDuration(200)
                            .withEndAction(() -> {
                                if (listener != null) {
                                    listener.onSwipeFinished(content, finished);
                                }
                            })
                            .start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
