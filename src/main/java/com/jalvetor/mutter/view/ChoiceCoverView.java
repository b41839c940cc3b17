package com.jalvetor.mutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The frame picker of the video cover page: a window laid over the strip of video frames that the
 * user drags sideways. While it moves the listener gets the window's left and right edges in this
 * view's pixels; when the finger lifts it gets onScrollEnd. The window is
 * {@link #setMinInterval(float) minInterval} wide (one frame of the strip).
 */
public class ChoiceCoverView extends View {

    public interface OnScrollBorderListener {
        void onScrollEnd();

        void onScroll(float left, float right);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private OnScrollBorderListener listener;
    private float minInterval;
    private float left;
    private float downX;
    private float downLeft;

    public ChoiceCoverView(Context context) {
        this(context, null);
    }

    public ChoiceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.listener = listener;
    }

    /** The width of the selection window, in pixels. */
    public void setMinInterval(float minInterval) {
        this.minInterval = Math.max(0, minInterval);
        clampAndInvalidate();
    }

    private float windowWidth() {
        return minInterval > 0 ? Math.min(minInterval, getWidth()) : getHeight();
    }

    private void clampAndInvalidate() {
        float max = Math.max(0, getWidth() - windowWidth());
        left = Math.max(0, Math.min(left, max));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downLeft = left;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                left = downLeft + event.getX() - downX;
                clampAndInvalidate();
                if (listener != null) {
                    listener.onScroll(left, left + windowWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = windowWidth();
        canvas.drawRect(0, 0, left, getHeight(), shadePaint);
        canvas.drawRect(left + w, 0, getWidth(), getHeight(), shadePaint);
        float inset = framePaint.getStrokeWidth() / 2;
        canvas.drawRect(left + inset, inset, left + w - inset, getHeight() - inset, framePaint);
    }
}
